/*
 * Builds the system settings menu as a list of three rows (speaker, speech rate and volume
 * settings), binds it through SysSetListAdapter, and opens the matching settings activity when a
 * row is tapped. The tap handler picks its target by reading the row's displayed label, so the
 * labels set here and the strings compared in the click handler must stay identical.
 */
package com.selnenia.Controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jcm001.xfapp.R;
import com.selnenia.adapter.SysSetListAdapter;
import com.selnenia.model.SelfListModel;

import java.util.ArrayList;

public class Activity_SysSet extends Activity {
    private SysSetListAdapter mAdapter;
    private ListView list_sysset;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sysset);
        list_sysset = (ListView) findViewById(R.id.syssetlist);
        mContext = this;
        // Row order here is the display order; every row uses the same icon and only the name
        // differs.
        ArrayList<SelfListModel> ps = new ArrayList<SelfListModel>();
        SelfListModel VoicePerson = new SelfListModel();
        VoicePerson.setItemIcon(R.drawable.redo);
        VoicePerson.setItemName("发音人设置");
        ps.add(VoicePerson);
        SelfListModel VoiceSpeed = new SelfListModel();
        VoiceSpeed.setItemIcon(R.drawable.redo);
        VoiceSpeed.setItemName("语速设置");
        ps.add(VoiceSpeed);
        SelfListModel Volume = new SelfListModel();
        Volume.setItemIcon(R.drawable.redo);
        Volume.setItemName("音量设置");
        ps.add(Volume);

        mAdapter = new SysSetListAdapter(mContext, ps);
        list_sysset.setAdapter(mAdapter);
        list_sysset.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The target comes from the text in the row's ItemName view rather than from
                // position, so reordering rows changes nothing but renaming a label needs the same
                // change in the comparisons below.
                TextView t = (TextView) view.findViewById(R.id.ItemName);
                String ItemName = t.getText().toString();
                Intent intent = new Intent();
                if("发音人设置".equals(ItemName)){
                    intent.setClass(view.getContext(),
                            Activity_VoicePerson.class);
                }else if("语速设置".equals(ItemName)){
                    intent.setClass(view.getContext(),
                            Activity_VoiceSpeed.class);
                }
                else{
                    intent.setClass(view.getContext(),
                            Activity_VoiceLevel.class);
                }
                startActivity(intent);
            }
        });
    }

}

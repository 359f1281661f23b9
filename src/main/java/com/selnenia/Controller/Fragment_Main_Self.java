/*
 * Shows the signed-in user's page: the account name from the fragment arguments, a fixed three-row
 * menu fed into SelfListAdapter, and a logout button. Menu taps are routed by the text shown in
 * each row's ItemName view, not by position, to one of three activities. Logout starts
 * LoginNewActivity in a fresh task.
 */
package com.selnenia.Controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jcm001.xfapp.R;
import com.selnenia.adapter.SelfListAdapter;
import com.selnenia.model.SelfListModel;

import java.util.ArrayList;

public class Fragment_Main_Self extends Fragment {
    private Context mContext;
    private ListView list_self;
    private Button btn_loginOut;
    private SelfListAdapter mAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_self, container, false);
        mContext = getActivity();

        list_self = view.findViewById(R.id.selflist);
        btn_loginOut = view.findViewById(R.id.btn_loginOut);

        // 设置用户名
        TextView Account = view.findViewById(R.id.Account);
        // Requires the fragment to have been created with an arguments Bundle, because a null
        // getArguments() would throw here. LoginNewActivity uses the same "User_Name" key in the
        // extras it sends to MainActivity.
        Account.setText(getArguments().getString("User_Name"));
        // 固定的菜单数据
        ArrayList<SelfListModel> ps = new ArrayList<SelfListModel>();

        // The order of these adds is the row order on screen. The click handler below does not
        // depend on that order, because it matches on the displayed names.
        SelfListModel xfmodel = new SelfListModel();
        xfmodel.setItemIcon(R.drawable.globe);
        xfmodel.setItemName("技术支持");
        ps.add(xfmodel);

        SelfListModel Contactmodel = new SelfListModel();
        Contactmodel.setItemIcon(R.drawable.contactu);
        Contactmodel.setItemName("联系企业");
        ps.add(Contactmodel);

        SelfListModel SystemSetmodel = new SelfListModel();
        SystemSetmodel.setItemIcon(R.drawable.systemset);
        SystemSetmodel.setItemName("系统设置");
        ps.add(SystemSetmodel);

        mAdapter = new SelfListAdapter(mContext,ps);
        list_self.setAdapter(mAdapter);
        // 列表点击事件
        list_self.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the label from the tapped row's own view, so the strings compared below
                // must stay identical to the names set in the menu models above.
                TextView t = view.findViewById(R.id.ItemName);
                String ItemName = t.getText().toString();
                Intent intent = new Intent();
                if("技术支持".equals(ItemName)){
                    intent.setClass(view.getContext(), Activity_XfInfo.class);
                } else if("系统设置".equals(ItemName)){
                    intent.setClass(view.getContext(), Activity_SysSet.class);
                } else {
                    // Any label other than the two checked above opens the contact screen. In this
                    // menu that is only "联系企业", but a renamed or newly added item would also land
                    // here.
                    intent.setClass(view.getContext(), Activity_ContactInfo.class);
                }
                startActivity(intent);
            }
        });
        // 退出登录，返回登录页
        btn_loginOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), LoginNewActivity.class);
                // 新建任务并清空原有任务栈
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        return view;
    }
}

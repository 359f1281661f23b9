/*
 * Lets the user pick a volume level from six radio buttons, 50 to 100 in steps of 10, and stores
 * the choice through PreferencesSetService. On creation RGInitial reads the saved level and checks
 * the matching button, then RGDemo attaches a listener that writes the new level on every
 * selection change. Storing happens in that listener; the save button only shows a confirmation
 * toast and the back button closes the screen.
 */
package com.selnenia.Controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.jcm001.xfapp.R;

import util.PreferencesSetService;

public class Activity_VoiceLevel extends Activity {
    private RadioButton RB_fifty; //创建各RadioButton新对象
    private RadioButton RB_sixty;
    private RadioButton RB_seventy;
    private RadioButton RB_eighty;
    private RadioButton RB_ninety;
    private RadioButton RB_hundred;
    private RadioGroup rg;
    private Button btnBack;
    private Button btnSaveVoiceP;
    PreferencesSetService ps = new PreferencesSetService(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicelevel);
        // RGInitial must run before RGDemo: checking the saved button while no listener is
        // attached avoids writing the value just read straight back to preferences.
        RGInitial();
        RGDemo();
        btnBack = (Button)findViewById(R.id.btn_back);//取得buttonBack对象
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Activity_VoiceLevel.this.finish();
            }
        });
        btnSaveVoiceP = (Button)findViewById(R.id.btn_Save);//取得btnSave对象
        // The level was already written when the radio button changed, so this handler only
        // confirms to the user.
        btnSaveVoiceP.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(Activity_VoiceLevel.this, "保存成功",Toast.LENGTH_LONG).show();
            }
        });
    }
    public void RGDemo(){//选择被监控时，选择节点
        rg = (RadioGroup)this.findViewById(R.id.RG);//取得实例
        //得到相应的id
        RB_fifty = (RadioButton)this.findViewById(R.id.RB_fifty);
        RB_sixty = (RadioButton)this.findViewById(R.id.RB_sixty);
        RB_seventy = (RadioButton)this.findViewById(R.id.RB_seventy);
        RB_eighty = (RadioButton)this.findViewById(R.id.RB_eighty);
        RB_ninety = (RadioButton)this.findViewById(R.id.RB_ninety);
        RB_hundred = (RadioButton)this.findViewById(R.id.RB_hundred);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == RB_fifty.getId()) {
                    writeVioceSet("50");
                }
                if (checkedId == RB_sixty.getId()) {
                    writeVioceSet("60");
                }
                if (checkedId == RB_seventy.getId()) {
                    writeVioceSet("70");
                }
                if (checkedId == RB_eighty.getId()) {
                    writeVioceSet("80");
                }
                if (checkedId == RB_ninety.getId()) {
                    writeVioceSet("90");
                }
                if (checkedId == RB_hundred.getId()) {
                    writeVioceSet("100");
                }
            }

        });
    }
    /**
     * Restores the previous selection; the stored string is compared against the same six values
     * the listener writes, so at most one button is checked, and a value outside them leaves every
     * button unchecked.
     */
    public void RGInitial(){
        String VoiceSet = getVioceSet();
        rg = (RadioGroup)this.findViewById(R.id.RG);//取得实例
        //得到相应的id
        RB_fifty = (RadioButton)this.findViewById(R.id.RB_fifty);
        RB_sixty = (RadioButton)this.findViewById(R.id.RB_sixty);
        RB_seventy = (RadioButton)this.findViewById(R.id.RB_seventy);
        RB_eighty = (RadioButton)this.findViewById(R.id.RB_eighty);
        RB_ninety = (RadioButton)this.findViewById(R.id.RB_ninety);
        RB_hundred = (RadioButton)this.findViewById(R.id.RB_hundred);

        if( VoiceSet.equals("50")){
            RB_fifty.setChecked(true);
        }
        if(VoiceSet.equals("60")){
            RB_sixty.setChecked(true);
        }
        if(VoiceSet.equals("70")){
            RB_seventy.setChecked(true);
        }
        if(VoiceSet.equals("80")){
            RB_eighty.setChecked(true);
        }
        if(VoiceSet.equals("90")){
            RB_ninety.setChecked(true);
        }
        if(VoiceSet.equals("100")){
            RB_hundred.setChecked(true);
        }
    }
    /**
     * Single write path for the level, shared by all six listener branches.
     */
    private void writeVioceSet(String pars) {
        ps.saveVoiceLevel(pars);
    }
    /**
     * 获取上一次保存的音量设置
     */
    private String getVioceSet() {
        // 读取保存的记录
        PreferencesSetService sp=new PreferencesSetService(this);
        return sp.getVioceLevel();
    }
}

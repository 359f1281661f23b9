/*
 * Lets the user choose one of eight speaker names from a radio group and stores the selected name
 * through PreferencesSetService. onCreate first calls RGInitial, which reads the last saved name
 * and checks the matching button, then RGDemo, which registers a listener that saves a name
 * whenever the checked button changes. The save button only shows a toast, since writing already
 * happened on selection, and the back button finishes the activity.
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

public class Activity_VoicePerson extends Activity {
    private RadioButton RB_xiaoyan;         //创建各RadioButton新对象
    private RadioButton RB_xiaofeng;
    private RadioButton RB_vils;
    private RadioButton RB_dalong;
    private RadioButton RB_aisxlin;
    private RadioButton RB_xiaoqian;
    private RadioButton RB_aisxrong;
    private RadioButton RB_aisxqiang;
    private RadioGroup rg;
    private Button btnBack;
    private Button btnSaveVoiceP;
    PreferencesSetService ps = new PreferencesSetService(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voiceperson);
        // Order matters: restoring the check before the listener exists keeps the restore from
        // triggering a redundant save of the value just read.
        RGInitial();
        RGDemo();
        btnBack = (Button)findViewById(R.id.btn_back);//取得buttonBack对象
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Activity_VoicePerson.this.finish();
            }
        });
        btnSaveVoiceP = (Button)findViewById(R.id.btn_Save);//取得btnSave对象
        // No data is written here; each choice was stored the moment its radio button was checked.
        btnSaveVoiceP.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(Activity_VoicePerson.this, "保存成功",Toast.LENGTH_LONG).show();
            }
        });
    }
    public void RGDemo(){//选择被监控时，选择节点
        rg = (RadioGroup)this.findViewById(R.id. RG);//取得实例
        //得到相应的id
        RB_xiaoyan = (RadioButton)this.findViewById(R.id.RB_xiaoyan);
        RB_xiaofeng = (RadioButton)this.findViewById(R.id.RB_xiaofeng);
        RB_vils = (RadioButton)this.findViewById(R.id.RB_vils);
        RB_dalong = (RadioButton)this.findViewById(R.id.RB_dalong);
        RB_aisxlin = (RadioButton)this.findViewById(R.id.RB_aisxlin);
        RB_xiaoqian = (RadioButton)this.findViewById(R.id.RB_xiaoqian);
        RB_aisxrong = (RadioButton)this.findViewById(R.id.RB_aisxrong);
        RB_aisxqiang  = (RadioButton)this.findViewById(R.id.RB_aisxqiang );
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == RB_xiaoyan.getId()) {
                    writeViocePerson("xiaoyan");
                }
                if (checkedId == RB_xiaofeng.getId()) {
                    writeViocePerson("xiaofeng");
                }
                if (checkedId == RB_vils.getId()) {
                    writeViocePerson("vils");
                }
                if (checkedId == RB_dalong.getId()) {
                    writeViocePerson("dalong");
                }
                if (checkedId == RB_aisxlin.getId()) {
                    writeViocePerson("aisxlin");
                }
                if (checkedId == RB_xiaoqian.getId()) {
                    writeViocePerson("xiaoqian");
                }
                if (checkedId == RB_aisxrong.getId()) {
                    writeViocePerson("aisxrong");
                }
                if (checkedId == RB_aisxqiang.getId()) {
                    writeViocePerson("aisxqiang");
                }
            }

        });
    }
    /**
     * Reads the previously stored name and checks the button whose literal matches; these literals
     * must stay identical to the ones written in RGDemo, or a saved choice is not restored and
     * every button stays unchecked.
     */
    public void RGInitial(){
      String VoicePerson = getVioce();
      rg = (RadioGroup)this.findViewById(R.id. RG);//取得实例
        //得到相应的id
        RB_xiaoyan = (RadioButton)this.findViewById(R.id.RB_xiaoyan);
        RB_xiaofeng = (RadioButton)this.findViewById(R.id.RB_xiaofeng);
        RB_vils = (RadioButton)this.findViewById(R.id.RB_vils);
        RB_dalong = (RadioButton)this.findViewById(R.id.RB_dalong);
        RB_aisxlin = (RadioButton)this.findViewById(R.id.RB_aisxlin);
        RB_xiaoqian = (RadioButton)this.findViewById(R.id.RB_xiaoqian);
        RB_aisxrong = (RadioButton)this.findViewById(R.id.RB_aisxrong);
        RB_aisxqiang  = (RadioButton)this.findViewById(R.id.RB_aisxqiang );

        if( VoicePerson.equals("xiaoyan")){
            RB_xiaoyan.setChecked(true);
        }
        if(VoicePerson.equals("xiaofeng")){
            RB_xiaofeng.setChecked(true);
        }
        if(VoicePerson.equals("vils")){
            RB_vils.setChecked(true);
        }
        if(VoicePerson.equals("dalong")){
            RB_dalong.setChecked(true);
        }
        if(VoicePerson.equals("aisxlin")){
            RB_aisxlin.setChecked(true);
        }
        if(VoicePerson.equals("xiaoqian")){
            RB_xiaoqian.setChecked(true);
        }
        if(VoicePerson.equals("aisxrong")){
            RB_aisxrong.setChecked(true);
        }
        if(VoicePerson.equals("aisxqiang")){
            RB_aisxqiang.setChecked(true);
        }
    }
    /**
     * Writes through PreferencesSetService.save while restoring reads through getViocePerson, so
     * both must refer to the same stored entry for the choice to be shown again next time.
     */
    private void writeViocePerson(String userName) {
        ps.save(userName);
    }
    /**
     * 获取上一次选择的发言人
     */
    private String getVioce() {
        // 读取保存的记录
        PreferencesSetService sp=new PreferencesSetService(this);
        return sp.getViocePerson();
    }
}

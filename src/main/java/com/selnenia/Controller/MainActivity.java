/*
 * Main screen with two tabs, projects and me. Each tab switch builds a new fragment, gives it the
 * signed-in user's id and name from the launching intent, and replaces whatever fragment_container
 * holds.
 */
package com.selnenia.Controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.example.jcm001.xfapp.R;

/**
 * 主界面：项目和我的两个标签
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than tab_self shows the project tab.
                showTab(checkedId == R.id.tab_self ? new Fragment_Main_Self() : new Fragment_Main_Project());
            }
        });
        // After recreation the fragment manager restores the fragment that was shown, so only a
        // first start adds the project tab.
        if (savedInstanceState == null) {
            showTab(new Fragment_Main_Project());
        }
    }

    /**
     * 显示标签页，传入用户ID和用户名
     */
    private void showTab(Fragment fragment) {
        // The launching intent must carry extras; both values are copied into a fresh bundle for
        // each new fragment.
        Bundle extras = getIntent().getExtras();
        Bundle bundle = new Bundle();
        bundle.putString("User_Id", extras.getString("User_Id"));
        bundle.putString("User_Name", extras.getString("User_Name"));
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}

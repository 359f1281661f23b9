/*
 * Support screen that shows a fixed layout and closes when its back button is tapped; subclasses
 * change only the layout.
 */
package com.selnenia.Controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.example.jcm001.xfapp.R;

/**
 * 技术支持
 */
public class Activity_XfInfo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass layout must also contain btn_back, because the next line looks it up.
        setContentView(layout());
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected int layout() {
        return R.layout.activity_xfinfo;
    }
}

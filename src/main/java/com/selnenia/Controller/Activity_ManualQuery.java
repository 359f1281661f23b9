/*
 * Shows the manual query screen by inflating its layout; it holds no further logic or state.
 */
package com.selnenia.Controller;

import android.app.Activity;
import android.os.Bundle;

import com.example.jcm001.xfapp.R;

public class Activity_ManualQuery extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manualquery);
    }
}

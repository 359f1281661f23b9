/*
 * Contact screen that reuses the support screen's setup and back button and only swaps in its own
 * layout.
 */
package com.selnenia.Controller;

import com.example.jcm001.xfapp.R;

/**
 * 联系企业：与技术支持同样的页面，显示联系方式
 */
public class Activity_ContactInfo extends Activity_XfInfo {

    @Override
    protected int layout() {
        return R.layout.activity_contactinfo;
    }
}

/*
 * Shows a web login page in the com.tencent.smtt.sdk WebView with JavaScript enabled, loading the
 * address returned by WebServiceUtil.address. Navigations whose scheme is "myapp" go to the system
 * as an ACTION_VIEW intent instead of loading in the page. Back walks the WebView's history before
 * leaving the activity.
 */
package com.selnenia.Controller;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.example.jcm001.xfapp.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import util.WebServiceUtil;

public class LoginActivity extends AppCompatActivity {

    WebView tbsContent;
    /**
     * Base page address. initView loads whatever WebServiceUtil.address returns for it.
     */
    private String url = "http://203.0.113.10:8801/View/Login.aspx";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        //设置窗口半透明，软键盘默认隐藏并调整布局大小
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        tbsContent = (WebView) findViewById(R.id.LoginWebView);
        tbsContent.loadUrl(WebServiceUtil.address(url));//设置要加载的页面
        tbsContent.getSettings().setJavaScriptEnabled(true);//允许JavaScript访问
        //拦截页面跳转
        tbsContent.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //判断当前请求的url
                Uri uri = Uri.parse(url);
                // The url parameter shadows the field of the same name and is the address being
                // navigated to. A URL beginning "myapp:" is dispatched as an intent, while one
                // with scheme "http" falls through to normal loading.
                String scheme = uri.getScheme();
                boolean isJump = false;
                //将scheme拦截出来，并处理跳转逻辑
                if (TextUtils.equals("myapp", scheme)) {
                    //外部唤起的跳转响应
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    isJump = true;
                } else {
                    //返回false,继续执行原有的跳转逻辑
                }
                // Returning true tells the WebView the app handled the navigation, so the page
                // stays put. Returning false lets the WebView load the URL itself.
                return isJump;
            }

        });
    }

    // 返回键响应
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps through pages loaded in the WebView. Only when there is no history
            // does default handling close the activity.
            if (tbsContent.canGoBack()) {
                tbsContent.goBack();// 返回前一个页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items to the menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens ProjectListActivity and finishes this activity so Back does not return to the login
     * page.
     */
    private void JumpActvity() {
        Intent intent = new Intent(this,ProjectListActivity.class);
        startActivity(intent);
        finish();
    }
}

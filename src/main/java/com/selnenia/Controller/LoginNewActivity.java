/*
 * Native login screen backed by two SOAP operations on the user service, isExistUser then
 * getUserId, whose replies Gson parses into LoginModel. The login button first checks the
 * external-storage write permission, then checks that both fields are filled. A positive user id
 * stores the account name through SharedPreferencesJsonSave under "MyLoginList" and starts
 * MainActivity with User_Id and User_Name extras. The dropdown button reads that same store into a
 * LoginAdapter shown in a PopupWindow under the user-name field. Picking an entry fills the field,
 * and deleting one removes it from the store.
 */
package com.selnenia.Controller;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.example.jcm001.xfapp.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnenia.adapter.LoginAdapter;
import com.selnenia.model.LoginModel;
import com.selnenia.model.LoginUserList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

import util.SharedPreferencesJsonSave;
import util.WebServiceUtil;

/**
 * A login screen that offers login via email/password.
 */
public class LoginNewActivity extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions for the storage permission.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    Context mContext;
    private EditText mUserName;
    private EditText mPassword;
    private Button loginBtn;
    private ImageButton dropBtn;
    /**
     * Rebuilt on every readPopViews call. The adapter callbacks dismiss whichever popup was shown
     * last.
     */
    private PopupWindow popView;
    private ArrayList<LoginUserList> listBean;
    private LoginAdapter dropDownAdapter;

    /**
     * Both operations share one endpoint: methodName checks the credentials and methodNames
     * returns the numeric user id.
     */
    private static final String serviceURL = "http://203.0.113.10:61116/MobileSOA/JsonUserInfoSOA.asmx";
    private static final String nameSpace = "http://tempuri.org/";
    private static final String methodName = "isExistUser";
    private static final String methodNames = "getUserId";
    String soapAction = "http://tempuri.org/getProjectInfo";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginnew_activity);
        mContext = getApplicationContext();
        listBean = new ArrayList<>();

        // 登录按钮点击事件
        loginBtn = (Button) findViewById(R.id.login);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 检查读写存储权限
                int hasWriteStoragePermission = ContextCompat.checkSelfPermission(LoginNewActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Login proceeds only once write access is granted. Otherwise the tap either shows
                // a hint, when the system says a rationale should be shown (the user refused
                // before), or asks for the permission, and this tap does not go on to log in.
                if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(LoginNewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        Toast.makeText(LoginNewActivity.this, "您已禁止读写存储权限，需要重新开启。", Toast.LENGTH_SHORT).show();
                    } else {
                        ActivityCompat.requestPermissions(LoginNewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);
                    }
                } else {
                    mUserName = (EditText) findViewById(R.id.username);
                    mPassword = (EditText) findViewById(R.id.password);
                    String uname = mUserName.getText().toString();
                    String upass = mPassword.getText().toString();

                    //获取用户ID:int
                    int UserId = 0;
                    // An empty user name or password stops here without any network call.
                    if (uname.length() == 0 || upass.length() == 0) {
                        Toast.makeText(LoginNewActivity.this, "账号或者密码不能为空", Toast.LENGTH_LONG).show();
                    } else {
                        // 链接数据库判断用户是否存在
                        if (isExistUser(uname, upass)) {
                            UserId = LoginAccount(uname, upass);
                            if (UserId > 0) {
                                // Only accounts that reach this point are written to the
                                // "MyLoginList" store that the dropdown reads.
                                writePopViews(uname);

                                // The id is sent as a string. This key and User_Name are the
                                // extras MainActivity receives.
                                String User_Id = String.valueOf(UserId);
                                Bundle bundle = new Bundle();
                                bundle.putString("User_Id", User_Id);
                                bundle.putString("User_Name",uname);

                                Intent intent = new Intent();
                                intent.putExtras(bundle);
                                intent.setClass(LoginNewActivity.this, MainActivity.class);

                                // This activity is not finished, so it stays beneath MainActivity
                                // in the back stack.
                                startActivity(intent);
                            } else {
                                Toast.makeText(LoginNewActivity.this, "登录失败", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(LoginNewActivity.this, "账号或者密码错误", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });

        // 弹框点击事件
        dropBtn = (ImageButton) findViewById(R.id.dropdown_button);
        dropBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readPopViews();
            }
        });
    }

    /**
     * 将登录账号写入缓存
     */
    private void writePopViews(String userName) {
        // Each call builds a new one-entry list holding just this user name with the iconwrong
        // icon and hands it to setDataList. How that combines with earlier entries is decided by
        // SharedPreferencesJsonSave.
        LoginUserList user = new LoginUserList();
        listBean = new ArrayList<LoginUserList>();

        user.setUser(userName);
        user.setIcon(R.drawable.iconwrong);
        listBean.add(user);
        // 通过Sharedpreferences写入用户登录数据
        SharedPreferencesJsonSave ss = new SharedPreferencesJsonSave(mContext, "MyLoginList");
        ss.setDataList(listBean);
    }

    /**
     * 显示下拉列表
     */
    private void readPopViews() {
        // mUserName is assigned elsewhere only inside the login click handler, so it is looked up
        // here in case login was never tapped. Its current width sizes the popup.
        mUserName = (EditText) findViewById(R.id.username);
        int iconwrong = R.drawable.iconwrong;
        // 从缓存读取用户登录数据
        SharedPreferencesJsonSave ss = new SharedPreferencesJsonSave(mContext,"MyLoginList");
        List<LoginUserList> ps = ss.getDataList(iconwrong);

        //创建一个适配器
        dropDownAdapter = new LoginAdapter(mContext, ps);
        //设置监听器
        dropDownAdapter.setOnAddClickListener(onItemActionClick);
        dropDownAdapter.setOnDeleteClickListener(onBtnDelActionClick);
        ListView listView = new ListView(this);
        // 设置适配器
        listView.setAdapter(dropDownAdapter);
        //设置PopupWindow的View
        popView = new PopupWindow(listView, mUserName.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置PopupWindow触摸点击外部 可消失
        popView.setFocusable(true);
        popView.setOutsideTouchable(true);
        //响应返回键必须的语句。
        popView.setBackgroundDrawable(getResources().getDrawable(R.color.colorTest));
        //设置PopupWindow下拉的位置
        popView.showAsDropDown(mUserName);
    }

    /**
     * 点击弹框列表值获取
     */
    LoginAdapter.OnAddClickListener onItemActionClick = new LoginAdapter.OnAddClickListener() {
        @Override
        public void onItemClick(int position, String UserAccount) {
            // A null account leaves the field unchanged and the popup open.
            if (UserAccount != null) {
                mUserName.setText(UserAccount);
                popView.dismiss();
            }
        }
    };

    LoginAdapter.OnDeleteClickListener onBtnDelActionClick = new LoginAdapter.OnDeleteClickListener() {
        @Override
        public void onBtnDelClick(int position, String UserAccount) {
            SharedPreferencesJsonSave ss = new SharedPreferencesJsonSave(mContext, "MyLoginList");
            // Deletes by account text from the same "MyLoginList" store and closes the popup. The
            // next open rereads the store rather than reusing this adapter's list.
            ss.deleteData(UserAccount);
            popView.dismiss();
        }
    };

    /**
     * 判断用户是否存在
     */
    private boolean isExistUser(String uname, String upass) {
        boolean isExist = false;
        //WebService业务逻辑
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("strUserMailAddress", uname);
        map.put("strPassword", upass);
        list.add(map);
        // Parameter names follow the service's own. A null reply leaves isExist false, so a failed
        // call reads as wrong credentials.
        SoapObject detail = WebServiceUtil.getData(serviceURL, nameSpace, methodName, list);
        if (detail != null) {
            // 获取返回的数据
            String str = detail.getProperty(0).toString();
            // 创建Gson对象
            Gson gson = new Gson();
            LoginModel ps = gson.fromJson(str, new TypeToken<LoginModel>() {
            }.getType());
            // The service's answer is the isExist field of the parsed object.
            isExist = ps.isExist;
        }
        return isExist;
    }

    /**
     * 登录成功获取用户ID
     */
    private int LoginAccount(String uname, String upass) {
        int UserId = 0;
        //WebService业务逻辑
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();

        Map<String, String> map = new HashMap<String, String>();
        map.put("strUserMailAddress", uname);
        map.put("strPassword", upass);
        list.add(map);
        // Same parameters as isExistUser, sent to the getUserId operation.
        SoapObject detail = WebServiceUtil.getData(serviceURL, nameSpace, methodNames, list);
        // 获取返回的数据
        String str = detail == null ? null : detail.getProperty(0).toString();
        // 创建Gson对象
        Gson gson = new Gson();
        // Gson returns null for a null input string, so a missing reply ends with the default id 0
        // instead of an exception.
        LoginModel ps = gson.fromJson(str, new TypeToken<LoginModel>() {
        }.getType());
        if(ps != null) {
            UserId = ps.intUserId;
        }
        return UserId;
    }
}

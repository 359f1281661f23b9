/*
 * Signs in on the native login screen and checks where each attempt leads. With the storage
 * permission granted and a matching password, sign-in starts the main screen with the user's id
 * and name and remembers the account under its own key in the login preferences store. Remembered
 * accounts fill the drop-down popup, where a row can be picked into the account field or deleted
 * from the store. The web login screen is checked for the page it loads, how it hands
 * custom-scheme links on as view intents and how the back key walks its page history.
 */
package com.selnenia.Controller;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.jcm001.xfapp.R;
import com.selnenia.ScreenTestBase;
import com.selnenia.model.LoginUserList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Collections;

import mobilesoa.MobileSOA;
import util.SharedPreferencesJsonSave;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends ScreenTestBase {

    /**
     * Each call starts a new login screen, so earlier attempts leave behind only what they stored.
     * The returned screen is used to read what it started or showed.
     */
    private static LoginNewActivity signIn(String account, String password) {
        LoginNewActivity activity = start(LoginNewActivity.class);
        ((EditText) activity.findViewById(R.id.username)).setText(account);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    /**
     * Granted on the application, so every screen started afterwards in the same test has it.
     */
    private static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void knownAccountOpensMainScreenAndIsRemembered() {
        grantStorage();
        LoginNewActivity activity = signIn("li@xfapp.cn", "222222");
        // started pops the next recorded intent, so each call sees a newer one or null.
        Intent main = started(activity);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("2", main.getStringExtra("User_Id"));
        assertEquals("li@xfapp.cn", main.getStringExtra("User_Name"));
        // The account itself is the key in the store.
        assertTrue(activity.getSharedPreferences("MyLoginList", Context.MODE_PRIVATE).contains("li@xfapp.cn"));
    }

    @Test
    public void signInRefusesMissingPermissionEmptyFieldsAndWrongPassword() {
        // Without the permission, tapping sign in asks for it. Robolectric records that request as
        // a started intent with the request-permissions action, and the main screen is not
        // started.
        LoginNewActivity activity = signIn("li@xfapp.cn", "222222");
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started(activity).getAction());

        grantStorage();
        // An empty password starts nothing and shows one toast; a wrong password starts nothing
        // and shows a different toast.
        assertNull(started(signIn("li@xfapp.cn", "")));
        assertEquals("账号或者密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(started(signIn("li@xfapp.cn", "111111")));
        assertEquals("账号或者密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedUserIdCallGivesNoUser() throws Exception {
        LoginNewActivity activity = start(LoginNewActivity.class);
        // LoginAccount is private and is reached by reflection. With the service stopped it
        // returns an Integer 0, the id that means no user.
        Method loginAccount = LoginNewActivity.class.getDeclaredMethod("LoginAccount", String.class, String.class);
        loginAccount.setAccessible(true);
        MobileSOA.stop();
        assertEquals(0, loginAccount.invoke(activity, "li@xfapp.cn", "222222"));
    }

    @Test
    public void eachStoreWritesItsOwnFile() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesJsonSave logins = new SharedPreferencesJsonSave(app, "MyLoginList");
        new SharedPreferencesJsonSave(app, "OtherList");
        LoginUserList user = new LoginUserList();
        user.setUser("li@xfapp.cn");
        // Only the store made with the login file name receives the account, so two stores on one
        // context stay apart.
        logins.setDataList(Collections.singletonList(user));
        assertTrue(app.getSharedPreferences("MyLoginList", Context.MODE_PRIVATE).contains("li@xfapp.cn"));
        assertFalse(app.getSharedPreferences("OtherList", Context.MODE_PRIVATE).contains("li@xfapp.cn"));
    }

    @Test
    public void dropDownListsFillsAndForgetsRememberedAccounts() {
        grantStorage();
        // Two successful sign-ins leave two remembered accounts.
        signIn("wang@xfapp.cn", "111111");
        signIn("li@xfapp.cn", "222222");
        LoginNewActivity activity = start(LoginNewActivity.class);
        activity.findViewById(R.id.dropdown_button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView accounts = (ListView) popup.getContentView();
        assertEquals(2, accounts.getAdapter().getCount());
        // This test does not fix the popup's row order, so it finds the index of the second
        // account from the first row's text.
        int li = row(accounts, 0).equals("li@xfapp.cn") ? 0 : 1;

        // Rows are built fresh from the adapter. Clicking the account text copies it into the
        // account field and closes the popup.
        accounts.getAdapter().getView(li, null, accounts).findViewById(R.id.txt_account).performClick();
        assertEquals("li@xfapp.cn", ((EditText) activity.findViewById(R.id.username)).getText().toString());
        assertFalse(popup.isShowing());

        activity.findViewById(R.id.dropdown_button).performClick();
        // Reopening the drop-down makes a new popup, so the latest one is fetched again.
        accounts = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Delete removes only that account's key from the store, and the other account stays.
        accounts.getAdapter().getView(li, null, accounts).findViewById(R.id.btn_delete).performClick();
        assertFalse(activity.getSharedPreferences("MyLoginList", Context.MODE_PRIVATE).contains("li@xfapp.cn"));
        assertTrue(activity.getSharedPreferences("MyLoginList", Context.MODE_PRIVATE).contains("wang@xfapp.cn"));
    }

    @Test
    public void webSignInPageHandsAppLinksOnAndGoesBackInItsHistory() {
        LoginActivity activity = start(LoginActivity.class);
        com.tencent.smtt.sdk.WebView page = activity.findViewById(R.id.LoginWebView);
        // Underneath, the login page's view is an android.webkit.WebView, so Robolectric's shadow
        // can read its loads, its client and its history.
        android.webkit.WebView view = (android.webkit.WebView) page.getView();
        ShadowWebView shadow = shadowOf(view);
        assertEquals("http://127.0.0.1:8801/View/Login.aspx", shadow.getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());

        // A link to the service's own http pages stays in the page and starts nothing. A
        // custom-scheme link is taken over and sent out as a view intent that carries the link as
        // its data.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "http://127.0.0.1:8801/View/Main.aspx"));
        assertNull(started(activity));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "myapp://project?id=1"));
        Intent link = started(activity);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("myapp://project?id=1", link.getDataString());

        // With two history entries, the back key goes back one page, reports the key as handled
        // and leaves the screen open.
        shadow.pushEntryToHistory("http://127.0.0.1:8801/View/Login.aspx");
        shadow.pushEntryToHistory("http://127.0.0.1:8801/View/Main.aspx");
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }
}

/*
 * Screen tests for the main tabs, the project list and the info screens. They read list rows, tap
 * them and check the intent each tap starts, with the web service running or stopped.
 */
package com.selnenia.Controller;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jcm001.xfapp.R;
import com.selnenia.ScreenTestBase;

import org.junit.Test;

import mobilesoa.MobileSOA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainScreenTest extends ScreenTestBase {

    /**
     * A project tap must open the dialogue screen with the project id, the project name and the
     * user id as extras.
     */
    private static void assertOpensWelcome(Intent intent, String projectId, String pName, String userId) {
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(projectId, intent.getStringExtra("ProjectId"));
        assertEquals(pName, intent.getStringExtra("pName"));
        assertEquals(userId, intent.getStringExtra("UserId"));
    }

    @Test
    public void projectTabListsTheUsersProjectsAndOpensOne() {
        MainActivity main = start(MainActivity.class, "User_Id", "1", "User_Name", "wang@xfapp.cn");
        ListView projects = main.findViewById(R.id.Plist);
        // User 1 has two projects, and each row reads name, description and id.
        assertEquals(2, projects.getAdapter().getCount());
        assertEquals("滨江花园 住宅小区，6栋高层及地下车库 1", row(projects, 0));
        assertEquals("城东商业中心 商业综合体，地上5层地下2层 2", row(projects, 1));

        tap(projects, 1);
        // Tapping row 1 opens project 2, 城东商业中心, for user 1.
        assertOpensWelcome(started(main), "2", "城东商业中心", "1");
    }

    @Test
    public void projectListScreenShowsTheSameUnderItsHeader() {
        ProjectListActivity screen = start(ProjectListActivity.class, "User_Id", "2");
        ListView projects = screen.findViewById(R.id.Plist);
        assertEquals(2, projects.getAdapter().getCount());
        // This screen puts a header row at position 0, so the one project of user 2 is row 1.
        assertEquals("我的项目", row(projects, 0));
        assertEquals("迪尼斯项目 主题乐园配套酒店 3", row(projects, 1));

        tap(projects, 1);
        assertOpensWelcome(started(screen), "3", "迪尼斯项目", "2");
    }

    @Test
    public void failedServiceCallLeavesTheProjectListsEmpty() {
        MobileSOA.stop();
        MainActivity main = start(MainActivity.class, "User_Id", "1", "User_Name", "wang@xfapp.cn");
        // With the service stopped, the main tab shows no rows, while the list screen still shows
        // its header.
        assertEquals(0, ((ListView) main.findViewById(R.id.Plist)).getAdapter().getCount());
        ProjectListActivity screen = start(ProjectListActivity.class, "User_Id", "2");
        assertEquals(1, ((ListView) screen.findViewById(R.id.Plist)).getAdapter().getCount());
    }

    @Test
    public void meTabShowsTheAccountAndOpensItsScreens() {
        MainActivity main = start(MainActivity.class, "User_Id", "1", "User_Name", "wang@xfapp.cn");
        main.findViewById(R.id.tab_self).performClick();
        idle();
        assertEquals("wang@xfapp.cn", ((TextView) main.findViewById(R.id.Account)).getText().toString());

        ListView menu = main.findViewById(R.id.selflist);
        // The menu rows, in order, open support, contact and system settings.
        Class<?>[] screens = {Activity_XfInfo.class, Activity_ContactInfo.class, Activity_SysSet.class};
        for (int i = 0; i < screens.length; i++) {
            tap(menu, i);
            assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
        }

        main.findViewById(R.id.btn_loginOut).performClick();
        Intent out = started(main);
        assertEquals(LoginNewActivity.class.getName(), out.getComponent().getClassName());
        // Signing out starts the login screen in a new, cleared task, so going back cannot return
        // here.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, out.getFlags());
    }

    @Test
    public void infoScreensOpenAndClose() {
        Activity_XfInfo support = start(Activity_XfInfo.class);
        Activity_ContactInfo contact = start(Activity_ContactInfo.class);
        assertTrue(texts(support.getWindow().getDecorView()).contains("技术支持"));
        assertTrue(texts(contact.getWindow().getDecorView()).contains("联系企业"));
        // Both info screens close through the back-button handling they share from
        // Activity_XfInfo.
        support.findViewById(R.id.btn_back).performClick();
        contact.findViewById(R.id.btn_back).performClick();
        assertTrue(support.isFinishing() && contact.isFinishing());
    }
}

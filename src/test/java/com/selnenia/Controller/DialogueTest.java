/*
 * Robolectric screen tests of the voice query dialogue. The tests queue recognised words, press
 * and release the talk button, and then check the last conversation row, the spoken text, or the
 * intent that a tapped result starts. Conversation rows are read back from the list adapter: Robot
 * rows are replies, Rdata rows are offered choices and Human rows are the user's words.
 * Recognition and speech are driven through static hooks on the recognizer and synthesizer
 * classes.
 */
package com.selnenia.Controller;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jcm001.xfapp.R;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.selnenia.ScreenTestBase;
import com.selnenia.model.Human;
import com.selnenia.model.Rdata;
import com.selnenia.model.RdataSon;
import com.selnenia.model.Robot;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import mobilesoa.MobileSOA;

import util.PreferencesSetService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DialogueTest extends ScreenTestBase {

    /**
     * Without the microphone permission, the talk button asks for it instead of listening, as the
     * silence test checks.
     */
    private static void grantMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private static WelcomeActivity welcome() {
        grantMicrophone();
        // Project 1, named 滨江花园, and user 1 are the values later expected in the welcome text and
        // in the intents that results open.
        return start(WelcomeActivity.class, "ProjectId", "1", "pName", "滨江花园", "UserId", "1");
    }

    private static void touch(View button, int action) {
        // Sends a touch at (1, 1) with zero times; the press and the release go out as separate
        // events.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    /** Holds the talk button while the words (null: nothing) are said, then releases it. */
    private static void say(Activity screen, String words) {
        if (words != null) {
            // Words are queued before the press, so the recognizer already has them when listening
            // starts.
            SpeechRecognizer.queueUtterance(words);
        }
        touch(screen.findViewById(R.id.btn_talk), MotionEvent.ACTION_DOWN);
        touch(screen.findViewById(R.id.btn_talk), MotionEvent.ACTION_UP);
        idle();
    }

    private static Object last(Activity screen) {
        ListView talk = screen.findViewById(R.id.list_content);
        // The newest conversation row is the last one in the adapter; an empty list would ask for
        // position -1.
        return talk.getAdapter().getItem(talk.getAdapter().getCount() - 1);
    }

    /** Taps the last row, a query result, and gives the screen that it opens. */
    private static Intent tapLast(Activity screen) {
        ListView talk = screen.findViewById(R.id.list_content);
        // Opening a result is checked through the intent the screen starts, without running the
        // started screen.
        tap(talk, talk.getAdapter().getCount() - 1);
        return started(screen);
    }

    private static String lastSaid(Activity screen) {
        // Fails with a ClassCastException if the last row is not a Robot reply.
        return ((Robot) last(screen)).getaName();
    }

    private static String[] offered(Activity screen) {
        java.util.List<RdataSon> items = ((Rdata) last(screen)).getMylist();
        String[] offered = new String[items.size()];
        for (int i = 0; i < offered.length; i++) {
            // Each choice becomes its label and name joined by one space, for example 模型 建筑模型.
            offered[i] = items.get(i).getLabel() + " " + items.get(i).getName();
        }
        return offered;
    }

    @Test
    public void welcomeIsShownAndSpokenWithTheStoredVoice() {
        // Voice name, speed and volume are saved before the screen starts, so the welcome speech
        // must use them.
        PreferencesSetService settings = new PreferencesSetService(RuntimeEnvironment.getApplication());
        settings.save("xiaofeng");
        settings.saveVoiceSpeed("60");
        settings.saveVoiceLevel("90");
        WelcomeActivity screen = welcome();
        // The shown reply marks the project name in red HTML, while the spoken text carries it
        // plain.
        assertTrue(lastSaid(screen).contains("请问您想要查询项目:<font color=\"#FF0000\">滨江花园</font>的什么信息"));
        assertEquals("您好，欢迎来到5D云平台,我是（您的管理）小助手，请问您想要查询项目:滨江花园的什么信息", SpeechSynthesizer.lastText());
        assertEquals("xiaofeng", SpeechSynthesizer.lastParameter("voice_name"));
        assertEquals("60", SpeechSynthesizer.lastParameter("speed"));
        assertEquals("90", SpeechSynthesizer.lastParameter("volume"));
    }

    @Test
    public void priceQueryOpensThePricesOfTheKindSaid() {
        WelcomeActivity screen = welcome();
        say(screen, "价格 信息");
        ListView talk = screen.findViewById(R.id.list_content);
        // The recognised words are joined without their space, so the user row at position 1,
        // after the welcome row, reads 价格信息.
        assertEquals("价格信息", ((Human) talk.getAdapter().getItem(1)).getbName());
        assertEquals("您想查的是招标控制价,合同中标价，还是当前合同价", lastSaid(screen));
        assertEquals("您想查的是招标控制价,合同中标价，还是当前合同价", SpeechSynthesizer.lastText());
        say(screen, "招标控制价");
        Intent prices = tapLast(screen);
        assertEquals(PriceQueryActivity.class.getName(), prices.getComponent().getClassName());
        assertEquals("1", prices.getStringExtra("strProjectId"));
        // The spoken name 招标控制价 is passed on as the price type 招标价.
        assertEquals("招标价", prices.getStringExtra("strPriceType"));
    }

    @Test
    public void listItemQueryOpensTheCodeSaid() {
        WelcomeActivity screen = welcome();
        say(screen, "清单信息");
        say(screen, "单项清单");
        assertEquals("您想查的清单编码是多少?", lastSaid(screen));
        // Spaces in a spoken code are dropped: 010 101 becomes list code 010101.
        say(screen, "010 101");
        Intent item = tapLast(screen);
        assertEquals(ListCodeActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("1", item.getStringExtra("User_Id"));
        assertEquals("1", item.getStringExtra("Project_Id"));
        assertEquals("010101", item.getStringExtra("List_Code"));
    }

    @Test
    public void fullListQueryOffersModelsThenVersions() {
        WelcomeActivity screen = welcome();
        say(screen, "清单信息");
        say(screen, "完整清单");
        // Model and version choices come from the service for project 1; choosing 结构模型 and then 终版
        // gives model 12 and version 122.
        assertArrayEquals(new String[]{"模型 建筑模型", "模型 结构模型"}, offered(screen));
        say(screen, "结构模型");
        assertArrayEquals(new String[]{"版本 初版", "版本 终版"}, offered(screen));
        say(screen, "终版");
        Intent report = tapLast(screen);
        assertEquals(ListReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("12", report.getStringExtra("Model_Id"));
        assertEquals("122", report.getStringExtra("Version_Id"));
    }

    @Test
    public void wordsItDoesNotKnowGetEachStepsRePrompt() {
        WelcomeActivity screen = welcome();
        // Each step answers unknown words with its own re-prompt and stays at that step, as the
        // final model choice shows.
        say(screen, "你好");
        assertTrue(lastSaid(screen).startsWith("这句话我没有听懂"));
        // Asking for a kind of information in the middle of the dialogue starts that branch again.
        say(screen, "清单信息");
        say(screen, "你好");
        assertTrue(lastSaid(screen).contains("单项清单</font>还是"));
        say(screen, "价格信息");
        say(screen, "你好");
        assertTrue(lastSaid(screen).startsWith("您想查的是<font color=\"#FF0000\">招标控制价"));
        say(screen, "清单信息");
        say(screen, "单项清单");
        say(screen, "你好");
        assertEquals("我听不懂您说的话,请告诉我您想查的清单列项的编号是多少", lastSaid(screen));
        say(screen, "清单信息");
        say(screen, "完整清单");
        say(screen, "你好");
        assertEquals("我听不懂您说的话,请重新选择模型项", lastSaid(screen));
        say(screen, "结构模型");
        assertArrayEquals(new String[]{"版本 初版", "版本 终版"}, offered(screen));
    }

    @Test
    public void failedModelListCallAsksForTheModelAgain() {
        WelcomeActivity screen = welcome();
        say(screen, "清单信息");
        // With the service stopped the model list call fails, so the model name said next is not
        // understood.
        MobileSOA.stop();
        say(screen, "完整清单");
        say(screen, "结构模型");
        assertEquals("我听不懂您说的话,请告诉我您想查的是列表中的哪个模型的完整清单", lastSaid(screen));
    }

    @Test
    public void silenceShowsADialogAndNoMicrophoneAsksForIt() {
        WelcomeActivity screen = start(WelcomeActivity.class, "ProjectId", "1", "pName", "滨江花园", "UserId", "1");
        say(screen, "清单信息");
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Only the welcome row is in the list, because nothing was heard without the permission.
        assertEquals(1, ((ListView) screen.findViewById(R.id.list_content)).getAdapter().getCount());

        grantMicrophone();
        // Pressing with nothing queued stands for silence, which shows a dialog instead of adding
        // a row.
        say(screen, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("你好像没有说话噢", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void trialScreenPicksModelsAndVersionsByNumber() {
        grantMicrophone();
        // The trial screen has its own project, 迪尼斯项目, with user 2 and project 3, and it numbers
        // the labels of its choices.
        Activity_SpeechQueryTest screen = start(Activity_SpeechQueryTest.class);
        assertTrue(lastSaid(screen).contains("迪尼斯项目"));
        say(screen, "清单信息");
        say(screen, "完整清单");
        assertArrayEquals(new String[]{"模型000 土建模型", "模型001 安装模型"}, offered(screen));
        // A label that matches no choice comes first; the later 模型001 still selects the second
        // model, id 32.
        say(screen, "模型九");
        say(screen, "模型001");
        assertArrayEquals(new String[]{"版本000 初版", "版本001 终版"}, offered(screen));
        say(screen, "版本000");
        Intent report = tapLast(screen);
        assertEquals(ListReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("2", report.getStringExtra("User_Id"));
        assertEquals("3", report.getStringExtra("Project_Id"));
        assertEquals("32", report.getStringExtra("Model_Id"));
        assertEquals("321", report.getStringExtra("Version_Id"));
    }

    @Test
    public void recognizerTrialDrawsTheVolumeAndPrintsTheWords() {
        grantMicrophone();
        NrTest screen = start(NrTest.class);
        View background = screen.findViewById(R.id.bg_layout);
        View circle = screen.findViewById(R.id.fengview);
        // System.out is captured because the trial screen prints the raw dictation JSON; the
        // finally block restores it even if an assertion fails.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            SpeechRecognizer.queueUtterance("清单 信息");
            touch(screen.findViewById(R.id.btn1), MotionEvent.ACTION_DOWN);
            // Pressing sets a background on bg_layout, and releasing clears it again.
            assertNotNull(background.getBackground());
            // The invalidation flag is reset so that only redraws caused by the volume updates
            // count.
            shadowOf(circle).clearWasInvalidated();
            idle();
            assertTrue(shadowOf(circle).wasInvalidated());
            touch(screen.findViewById(R.id.btn1), MotionEvent.ACTION_UP);
        } finally {
            System.setOut(console);
        }
        assertNull(background.getBackground());
        // Each word arrives as its own result JSON, in the format that JsonParser reads.
        assertTrue(printed.toString().contains("{\"ws\":[{\"cw\":[{\"w\":\"清单\"}]}]}"));
        assertTrue(printed.toString().contains("{\"ws\":[{\"cw\":[{\"w\":\"信息\"}]}]}"));
    }
}

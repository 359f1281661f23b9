/*
 * Opens the settings menu and its three voice screens. Picking a radio button writes its value to
 * the shared PreferencesSet store at once, under one key per screen, and a screen opened later
 * checks the stored choice.
 */
package com.selnenia.Controller;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.RadioButton;

import com.example.jcm001.xfapp.R;
import com.selnenia.ScreenTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VoiceSettingsTest extends ScreenTestBase {

    private static boolean checked(Activity screen, int button) {
        return ((RadioButton) screen.findViewById(button)).isChecked();
    }

    /**
     * Returns null when the key has not been stored yet.
     */
    private static String stored(Activity screen, String key) {
        return screen.getSharedPreferences("PreferencesSet", Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void settingsMenuOpensEachVoiceScreen() {
        Activity_SysSet menu = start(Activity_SysSet.class);
        ListView list = menu.findViewById(R.id.syssetlist);
        String[] names = {"发音人设置", "语速设置", "音量设置"};
        Class<?>[] screens = {Activity_VoicePerson.class, Activity_VoiceSpeed.class, Activity_VoiceLevel.class};
        // Row i of the menu must show names[i] and open screens[i]. Tapping goes through
        // performItemClick, as a user's tap would.
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], row(list, i));
            tap(list, i);
            assertEquals(screens[i].getName(), started(menu).getComponent().getClassName());
        }
    }

    @Test
    public void speakerPickIsStoredAtOnceAndCheckedOnReopening() {
        Activity_VoicePerson screen = start(Activity_VoicePerson.class);
        // With nothing stored, this speaker's button is checked.
        assertTrue(checked(screen, R.id.RB_xiaoyan));
        screen.findViewById(R.id.RB_dalong).performClick();
        // The value is stored on the click itself, before Save is pressed.
        assertEquals("dalong", stored(screen, "VoicePerson"));
        screen.findViewById(R.id.btn_Save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());

        assertTrue(checked(start(Activity_VoicePerson.class), R.id.RB_dalong));
    }

    @Test
    public void speedAndVolumeAreStoredUnderTheirOwnKeys() {
        Activity_VoiceSpeed speed = start(Activity_VoiceSpeed.class);
        // Both screens are open at once and write to the same store, so each value must land under
        // its own key. Both start on the same default button.
        Activity_VoiceLevel volume = start(Activity_VoiceLevel.class);
        assertTrue(checked(speed, R.id.RB_eighty) && checked(volume, R.id.RB_eighty));
        speed.findViewById(R.id.RB_fifty).performClick();
        volume.findViewById(R.id.RB_hundred).performClick();
        assertEquals("50", stored(speed, "VoiceSpeed"));
        assertEquals("100", stored(volume, "VoiceLevel"));
        speed.findViewById(R.id.btn_Save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        speed.findViewById(R.id.btn_back).performClick();
        volume.findViewById(R.id.btn_back).performClick();
        assertTrue(speed.isFinishing() && volume.isFinishing());

        // Newly started screens read the store and check the saved buttons.
        assertTrue(checked(start(Activity_VoiceSpeed.class), R.id.RB_fifty));
        assertTrue(checked(start(Activity_VoiceLevel.class), R.id.RB_hundred));
    }
}

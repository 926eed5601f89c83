/*
 * Robolectric test of the voice notification screen against the simulated Watch. It pairs and
 * opens SettingSoundActivity from the settings list, turns on the hourly announcement and saves.
 * It then inspects the 26-byte SOUND_NOTIFICATION record the watch received and reopens the screen
 * to check that the value is read back as ON.
 */
package jp.co.dradania.casiolognote.main.setting;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.host.watch.Watch;
import jp.co.dradania.casiolognote.main.ScreenSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J16: the voice notification settings read from the watch, one changed and written, and read
 * back on reopening.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingSoundActivityTest {

    /**
     * Starts each test from a fresh ScreenSteps.newProcess(), so the hourly item reads OFF at
     * first.
     */
    @Before
    public void setUp() {
        ScreenSteps.newProcess();
    }

    @Test
    public void readsChangesAndWritesTheVoiceNotifications() {
        ScreenSteps.pair();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_audio_notification_layout).performClick();
        ActivityController<SettingSoundActivity> first = ScreenSteps.follow(setting, SettingSoundActivity.class, 2000);
        SettingSoundActivity screen = first.get();
        // The initial OFF is the watch's reading; waiting for it also makes sure reading has
        // finished before anything is changed.
        assertTrue(ScreenSteps.waitForText((TextView) screen.findViewById(R.id.setting_sound_trekking_everymoment_text), "OFF"));

        // Every hour on the hour: ON
        screen.findViewById(R.id.setting_sound_trekking_everymoment_layout).performClick();
        ScreenSteps.pick(1);
        screen.findViewById(R.id.setting_sound_confirm_layout).performClick();
        assertTrue(ScreenSteps.waitForDialog(screen.getString(R.string.setting_mt_save_success), 5000));
        // The record is 26 bytes, and byte 0 is the hourly item, which now holds 1 for ON.
        byte[] stored = Watch.get().getValue(Watch.SOUND_NOTIFICATION);
        assertEquals(26, stored.length);
        assertEquals(1, stored[0]);
        // The items left alone go back as "not set".
        assertEquals((byte) 0xFF, stored[1]);
        // The first screen is destroyed, so the ON on reopening must come from the watch rather
        // than from the activity.
        first.pause().stop().destroy();

        setting.findViewById(R.id.setting_audio_notification_layout).performClick();
        SettingSoundActivity again = ScreenSteps.follow(setting, SettingSoundActivity.class, 2000).get();
        assertTrue(ScreenSteps.waitForText((TextView) again.findViewById(R.id.setting_sound_trekking_everymoment_text), "ON"));
    }
}

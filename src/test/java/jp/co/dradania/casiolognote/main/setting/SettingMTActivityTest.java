/*
 * Robolectric tests that drive the watch settings screen against the simulated Watch. Each test
 * pairs, opens SettingMTActivity by clicking its row in SettingActivity, and waits for the values
 * read from the watch to appear. It then saves and checks two things: the dialog shown and the raw
 * bytes the Watch holds afterwards. The first and third tests take the watch's starting values as
 * sound 3 and auto-off "five", and the second test replaces the auto-off value before opening.
 */
package jp.co.dradania.casiolognote.main.setting;

import android.view.View;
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

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J15: the watch settings screen reads sound, language, auto-off, battery, SSID and firmware from
 * the watch and writes the changed sound; and a write the watch refuses shows the failure dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingMTActivityTest {

    /**
     * Runs before every test, so each one starts from a fresh ScreenSteps.newProcess() instead of
     * from what the previous test wrote to the watch.
     */
    @Before
    public void setUp() {
        ScreenSteps.newProcess();
    }

    @Test
    public void readsChangesAndWritesTheWatchSettings() {
        // Pairing comes first because the assertions right after opening the screen wait for
        // values that come from the watch.
        ScreenSteps.pair();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_mt_layout).performClick();
        // The controller is kept, not just the activity, so this first screen can be destroyed
        // before the screen is opened again.
        ActivityController<SettingMTActivity> first = ScreenSteps.follow(setting, SettingMTActivity.class, 2000);
        SettingMTActivity screen = first.get();

        // The version text stands in for "the reading has finished"; the other fields are checked
        // only after it shows "1.00".
        assertTrue(ScreenSteps.waitForText((TextView) screen.findViewById(R.id.setting_version_text), "1.00"));
        assertTrue(ScreenSteps.waitForText((TextView) screen.findViewById(R.id.setting_mt_soundchange_text), "3"));
        assertTrue(ScreenSteps.waitForText((TextView) screen.findViewById(R.id.setting_mt_languagechange_text),
                screen.getString(R.string.setting_mt_language_en)));
        assertTrue(ScreenSteps.waitForText((TextView) screen.findViewById(R.id.setting_mt_auto_off_text),
                screen.getString(R.string.setting_mt_auto_off_five)));
        assertTrue(ScreenSteps.waitForText((TextView) screen.findViewById(R.id.setting_ssid_text), "CMT-F10_0A21"));

        // pick(5) on the sound list stores the single byte 5, and pick(1) on the auto-off list
        // stores 15 and shows the "fifteen" label, as the assertions below and on reopening
        // confirm.
        screen.findViewById(R.id.setting_mt_soundchange_layout).performClick();
        ScreenSteps.pick(5);
        screen.findViewById(R.id.setting_mt_auto_off_layout).performClick();
        ScreenSteps.pick(1);
        screen.findViewById(R.id.setting_mt_save_layout).performClick();
        assertTrue(ScreenSteps.waitForDialog(screen.getString(R.string.setting_mt_save_success), 5000));
        // The save writes single raw bytes: VOLUME_LEVEL {5} and AUTO_POWER_OFF_TIME {15}.
        assertArrayEquals(new byte[]{5}, Watch.get().getValue(Watch.VOLUME_LEVEL));
        assertArrayEquals(new byte[]{15}, Watch.get().getValue(Watch.AUTO_POWER_OFF_TIME));
        // Destroying the first screen means the reopened one can show 5 and "fifteen" only by
        // reading them back from the watch.
        first.pause().stop().destroy();

        setting.findViewById(R.id.setting_mt_layout).performClick();
        SettingMTActivity again = ScreenSteps.follow(setting, SettingMTActivity.class, 2000).get();
        assertTrue(ScreenSteps.waitForText((TextView) again.findViewById(R.id.setting_mt_soundchange_text), "5"));
        assertTrue(ScreenSteps.waitForText((TextView) again.findViewById(R.id.setting_mt_auto_off_text),
                again.getString(R.string.setting_mt_auto_off_fifteen)));
    }

    /**
     * The watch holds an auto-off of 10, which the picker's options do not include. An unchanged
     * save must still finish with the success dialog, hide the progress bar and leave the watch
     * holding 10.
     */
    @Test
    public void anAutoOffTheScreenDoesNotListStillEndsTheSave() {
        ScreenSteps.pair();
        // Set before the screen opens, so the screen reads 10 as the current value.
        Watch.get().setValue(Watch.AUTO_POWER_OFF_TIME, new byte[]{10});
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_mt_layout).performClick();
        SettingMTActivity screen = ScreenSteps.follow(setting, SettingMTActivity.class, 2000).get();
        assertTrue(ScreenSteps.waitForText((TextView) screen.findViewById(R.id.setting_version_text), "1.00"));

        screen.findViewById(R.id.setting_mt_save_layout).performClick();
        assertTrue(ScreenSteps.waitForDialog(screen.getString(R.string.setting_mt_save_success), 5000));
        // The wait spinner must be GONE after the save, not left spinning because the value
        // matched no option.
        assertEquals(View.GONE, screen.findViewById(R.id.setting_mt_wait_progressBar).getVisibility());
        assertArrayEquals(new byte[]{10}, Watch.get().getValue(Watch.AUTO_POWER_OFF_TIME));
    }

    @Test
    public void aWriteTheWatchRefusesShowsTheFailureDialog() {
        ScreenSteps.pair();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_mt_layout).performClick();
        SettingMTActivity screen = ScreenSteps.follow(setting, SettingMTActivity.class, 2000).get();
        assertTrue(ScreenSteps.waitForText((TextView) screen.findViewById(R.id.setting_version_text), "1.00"));

        screen.findViewById(R.id.setting_mt_soundchange_layout).performClick();
        ScreenSteps.pick(1);
        // Armed after the pick and just before the save, so only the save's write is refused.
        Watch.get().refuseNextWrite();
        screen.findViewById(R.id.setting_mt_save_layout).performClick();
        assertTrue(ScreenSteps.waitForDialog(screen.getString(R.string.setting_mt_fail), 5000));
        // The volume stays at the 3 read at the start, not the 1 that was picked.
        assertArrayEquals(new byte[]{3}, Watch.get().getValue(Watch.VOLUME_LEVEL));
    }
}

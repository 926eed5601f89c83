/*
 * Opens the camera settings from SettingActivity after pairing and waits for the watch's values to
 * be read in. It then changes the shutter sound and two cycling triggers and saves. It checks the
 * raw bytes the watch holds for each setting, closes the screen and opens it again to see the
 * saved values read back.
 */
package jp.co.dradania.casiolognote.main.setting;

import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.host.watch.PhoneClock;
import jp.co.dradania.casiolognote.host.watch.Watch;
import jp.co.dradania.casiolognote.main.ScreenSteps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J17: the camera settings (camera control, shutter sound, cycling and trekking triggers) read
 * from the watch with the cycling tab chosen, the shutter sound changed and all four written, and
 * read back on reopening.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingCameraActivityTest {

    @Before
    public void setUp() {
        ScreenSteps.newProcess();
    }

    @Test
    public void readsChangesAndWritesTheCameraSettings() {
        ScreenSteps.pair();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_camera_layout).performClick();
        // The first screen's controller is kept so that screen can be closed before reopening.
        ActivityController<SettingCameraActivity> first = ScreenSteps.follow(setting, SettingCameraActivity.class, 2000);
        final SettingCameraActivity screen = first.get();

        Button cycling = (Button) screen.findViewById(R.id.setting_camera_cyclingbtn);
        // White text on the cycling button marks it as the chosen tab when the screen opens.
        assertEquals(screen.getResources().getColor(R.color.white), cycling.getCurrentTextColor());
        final ToggleButton sound = (ToggleButton) screen.findViewById(R.id.setting_camera_notification_sound_switch);
        // The sound switch turning on shows the watch's values have started arriving.
        assertTrue(PhoneClock.runUntil(sound::isChecked, 5000));
        // The last read of the chain: the trekking triggers, all "not set".
        PhoneClock.runFor(300);

        // Turned off, so the saved value differs from the one read at the start.
        sound.performClick();
        assertFalse(sound.isChecked());
        // Cycling: a picture every 30 minutes of riding time
        screen.findViewById(R.id.setting_camera_cycling_runningtime_layout).performClick();
        // A picker index; the reopened screen must show this choice as every 30min.
        ScreenSteps.pick(3);
        // and every 2000 m climbed
        screen.findViewById(R.id.setting_camera_cycling_up_altitude_layout).performClick();
        // This index must read back as every 2000m.
        ScreenSteps.pick(20);
        screen.findViewById(R.id.setting_camera_confirm_layout).performClick();
        // Saving must end with the setting_mt_save_success dialog within 5000.
        assertTrue(ScreenSteps.waitForDialog(screen.getString(R.string.setting_mt_save_success), 5000));
        // The expected bytes are what the watch holds after the save, compared exactly.
        assertArrayEquals(new byte[]{0, 0}, Watch.get().getValue(Watch.SPEAK_SOUND_SETTING));
        assertArrayEquals(new byte[]{0}, Watch.get().getValue(Watch.CAMERA_CONTROL_SETTING));
        byte[] cyclingTriggers = Watch.get().getValue(Watch.CYCLING_SHUTTER_TRIGGER);
        // The cycling triggers are 50 bytes long; only the first 8 and bytes 24 to 27 are
        // compared.
        assertEquals(50, cyclingTriggers.length);
        assertArrayEquals(new byte[]{0x08, 0x07, 0, 0, -1, -1, -1, -1}, java.util.Arrays.copyOf(cyclingTriggers, 8));
        assertArrayEquals(new byte[]{0x20, 0x4E, 0, 0}, java.util.Arrays.copyOfRange(cyclingTriggers, 24, 28));
        // The trekking triggers are written too, as 40 bytes, though they were not changed.
        assertEquals(40, Watch.get().getValue(Watch.TREKKING_SHUTTER_TRIGGER).length);
        // Closing the first screen means the second instance reads its values anew rather than
        // reusing the first's.
        first.pause().stop().destroy();

        setting.findViewById(R.id.setting_camera_layout).performClick();
        SettingCameraActivity again = ScreenSteps.follow(setting, SettingCameraActivity.class, 2000).get();
        assertTrue(ScreenSteps.waitForText((TextView) again.findViewById(R.id.setting_camera_cycling_runningtime_text), "every 30min"));
        assertTrue(ScreenSteps.waitForText((TextView) again.findViewById(R.id.setting_camera_cycling_up_altitude_text), "every 2000m"));
        ToggleButton soundAgain = (ToggleButton) again.findViewById(R.id.setting_camera_notification_sound_switch);
        // The switch is still off after reopening, matching the saved value.
        assertFalse(soundAgain.isChecked());
    }
}

/*
 * Pairs, moves from the connected screen to personal settings, and checks that the screen shows
 * the watch's current height, weight, age and gender. It then writes four new picks to the watch
 * and moves on to the home page. Reopening the screen from SettingActivity must show the new
 * values again, read back from the watch. waitForText is used because each value only appears once
 * the watch has answered.
 */
package jp.co.dradania.casiolognote.main.bluetooth;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.host.watch.PhoneClock;
import jp.co.dradania.casiolognote.host.watch.Watch;
import jp.co.dradania.casiolognote.main.ScreenSteps;
import jp.co.dradania.casiolognote.main.homepage.HomePageActivity;
import jp.co.dradania.casiolognote.main.setting.SettingActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

/**
 * J4: height, weight, age and gender read from the watch, changed and written back, and read
 * again when the screen is reopened from the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingActivityTest {

    @Before
    public void setUp() {
        ScreenSteps.newProcess();
    }

    @Test
    public void readsChangesAndWritesThePersonalSettings() {
        MTPairConnectedActivity connected = ScreenSteps.pair();
        connected.findViewById(R.id.mt_pair_conected_ok).performClick();
        PersonalSettingActivity first = ScreenSteps.follow(connected, PersonalSettingActivity.class, 2000).get();

        // These starting values are what the watch holds right after pairing.
        assertTrue(ScreenSteps.waitForText((TextView) first.findViewById(R.id.personal_setting_height_text), "170cm"));
        assertTrue(ScreenSteps.waitForText((TextView) first.findViewById(R.id.personal_setting_weight_text), "60kg"));
        assertTrue(ScreenSteps.waitForText((TextView) first.findViewById(R.id.personal_setting_age_text), "30"));
        assertTrue(ScreenSteps.waitForText((TextView) first.findViewById(R.id.personal_setting_gender_text),
                first.getString(R.string.personal_setting_male)));

        // 115 cm (1.15 m, which times 100 is a little under 115), 72 kg, age 41, female
        first.findViewById(R.id.personal_setting_height_layout).performClick();
        // Each pick chooses a row index in the picker that the layout click just opened; the
        // assertions below tie indexes 15, 57, 37 and 2 to 115 cm, 72 kg, 41 and female.
        ScreenSteps.pick(15);
        first.findViewById(R.id.personal_setting_weight_layout).performClick();
        ScreenSteps.pick(57);
        first.findViewById(R.id.personal_setting_age_layout).performClick();
        ScreenSteps.pick(37);
        first.findViewById(R.id.personal_setting_gender_layout).performClick();
        ScreenSteps.pick(2);
        // The start button sends all four values, and the home page opens only after the watch has
        // taken them, so the byte checks come after follow.
        first.findViewById(R.id.personal_setting_start_btn).performClick();

        // Once the watch has taken all four, the first-time setting goes on to the home page.
        ScreenSteps.follow(first, HomePageActivity.class, 5000);
        assertArrayEquals(new byte[]{115, 0}, Watch.get().getValue(Watch.HEIGHT));
        // Weight is compared as the raw two bytes the watch holds, not as kilograms.
        assertArrayEquals(new byte[]{(byte) 0x20, (byte) 0x1C}, Watch.get().getValue(Watch.WEIGHT));
        assertArrayEquals(new byte[]{41}, Watch.get().getValue(Watch.AGE));
        // Female is stored on the watch as the single byte 1.
        assertArrayEquals(new byte[]{1}, Watch.get().getValue(Watch.GENDER));

        // Built directly; its personal-setting row opens a new PersonalSettingActivity, which must
        // query the watch again to show the picks.
        SettingActivity setting = org.robolectric.Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_personalsetting_layout).performClick();
        PersonalSettingActivity again = ScreenSteps.follow(setting, PersonalSettingActivity.class, 2000).get();
        assertTrue(ScreenSteps.waitForText((TextView) again.findViewById(R.id.personal_setting_height_text), "115cm"));
        assertTrue(ScreenSteps.waitForText((TextView) again.findViewById(R.id.personal_setting_weight_text), "72kg"));
        assertTrue(ScreenSteps.waitForText((TextView) again.findViewById(R.id.personal_setting_age_text), "41"));
        assertTrue(ScreenSteps.waitForText((TextView) again.findViewById(R.id.personal_setting_gender_text),
                again.getString(R.string.personal_setting_female)));
        // Lets pending app work run briefly before the test ends.
        PhoneClock.runFor(100);
    }
}

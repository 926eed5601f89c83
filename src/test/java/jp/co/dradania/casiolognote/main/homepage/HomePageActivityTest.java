package jp.co.dradania.casiolognote.main.homepage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.host.watch.PhoneClock;
import jp.co.dradania.casiolognote.host.watch.Watch;
import jp.co.dradania.casiolognote.main.ScreenSteps;
import jp.co.dradania.casiolognote.main.bluetooth.MTPairConnectedActivity;
import jp.co.dradania.casiolognote.main.bluetooth.PersonalSettingActivity;
import jp.co.dradania.casiolognote.main.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J6: the home page reads the watch's record mode and the mode buttons change it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    @Before
    public void setUp() {
        ScreenSteps.newProcess();
    }

    @Test
    public void theModeButtonsChangeTheWatchsRecordMode() {
        MTPairConnectedActivity connected = ScreenSteps.pair();
        connected.findViewById(R.id.mt_pair_conected_ok).performClick();
        PersonalSettingActivity personal = ScreenSteps.follow(connected, PersonalSettingActivity.class, 2000).get();
        personal.findViewById(R.id.personal_setting_latersetting_btn).performClick();
        HomePageActivity home = ScreenSteps.follow(personal, HomePageActivity.class, 2000).get();

        // The first home page after pairing asks the watch for its record mode (trekking), its
        // state and its files, then polls the GNSS fix, which the watch has.
        assertTrue(PhoneClock.runUntil(() -> Utils.activityType == Watch.ACTIVITY_TREKKING, 3000));
        assertTrue(PhoneClock.runUntil(() -> Utils.gnssFixProgress == 100, 10000));

        home.findViewById(R.id.homepage_top_smallicon_leftbtn).performClick();
        assertTrue(PhoneClock.runUntil(() -> Watch.get().getActivityType() == Watch.ACTIVITY_CYCLING, 3000));
        home.findViewById(R.id.homepage_top_smallicon_rightbtn).performClick();
        assertTrue(PhoneClock.runUntil(() -> Watch.get().getActivityType() == Watch.ACTIVITY_TREKKING, 3000));
        assertEquals(Watch.ACTIVITY_TREKKING, Utils.activityType);
    }
}

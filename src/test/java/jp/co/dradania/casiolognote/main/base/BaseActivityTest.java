/*
 * Drives watch status notifications into a paired app and checks which alert each one raises and
 * whether its OK button finishes the screen. Each test starts from a fresh process and pairs
 * through ScreenSteps. It pushes a status with Watch.get().sendStatus, waits for the dialog text
 * and then taps OK. The overheat and communication alerts leave the screen running, while low
 * battery and full memory finish it. The last test starts a measurement instead and checks how a
 * power-off notice leaves the stored trail row.
 */
package jp.co.dradania.casiolognote.main.base;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.host.watch.Watch;
import jp.co.dradania.casiolognote.main.PhoneScreens;
import jp.co.dradania.casiolognote.main.ScreenSteps;
import jp.co.dradania.casiolognote.main.bluetooth.MTPairConnectedActivity;
import jp.co.dradania.casiolognote.main.database.DbManager;
import jp.co.dradania.casiolognote.main.database.bean.TrailBean;
import jp.co.dradania.casiolognote.main.database.bean.TrailBeanDao;
import jp.co.dradania.casiolognote.main.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J20: the watch's status notifications raise BaseActivity's alerts on the screen in front.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Before
    public void setUp() {
        // Resets shared process state so each test pairs from scratch and no connection state or
        // static Utils values carry over from an earlier test.
        ScreenSteps.newProcess();
    }

    @Test
    public void theWatchsStatusShowsItsAlert() {
        MTPairConnectedActivity screen = ScreenSteps.pair();

        Watch.get().sendStatus(Watch.STATUS_OVERHEATED);
        assertTrue(ScreenSteps.waitForDialog(screen.getString(R.string.mt_hot_error), 3000));
        // Dismisses this alert before the next status is sent, so the next wait looks for a new
        // dialog rather than this one.
        ScreenSteps.tapDialogButton(screen.getString(R.string.ok));

        Watch.get().sendStatus(Watch.STATUS_COMMUNICATION_ERROR);
        assertTrue(ScreenSteps.waitForDialog(screen.getString(R.string.mt_uncommunication_error), 3000));
        ScreenSteps.tapDialogButton(screen.getString(R.string.ok));
        // The overheat and communication alerts must not finish the screen, in contrast with the
        // low-battery OK below.
        assertFalse(screen.isFinishing());

        // Low battery: OK closes the app's screens.
        Watch.get().sendStatus(Watch.STATUS_LOW_BATTERY);
        assertTrue(ScreenSteps.waitForDialog(screen.getString(R.string.mt_low_battery_power_error), 3000));
        ScreenSteps.tapDialogButton(screen.getString(R.string.ok));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fullMemoryShowsOneDialogAndClosesTheScreens() {
        MTPairConnectedActivity screen = ScreenSteps.pair();

        // Sends the same status twice in a row, so the count below must stay at exactly 1.
        Watch.get().sendStatus(Watch.STATUS_MEMORY_FULL);
        Watch.get().sendStatus(Watch.STATUS_MEMORY_FULL);
        assertTrue(ScreenSteps.waitForDialog(screen.getString(R.string.mt_memory_is_full_error), 3000));
        // One dialog for both notifications; OK closes the app's screens.
        assertEquals(1, ScreenSteps.dialogTexts().stream()
                .filter(screen.getString(R.string.mt_memory_is_full_error)::equals).count());
        ScreenSteps.tapDialogButton(screen.getString(R.string.ok));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void powerOffWhileMeasuringEndsTheTrail() {
        PhoneScreens phone = PhoneScreens.startAndPair();
        phone.waitForView(R.id.homepage_top_bigicon_newtrail_layout, 60000);
        phone.click(R.id.homepage_top_bigicon_newtrail_layout);
        phone.click(R.id.start_btn);
        // Waits for a running measurement, measureState 1 with a nonzero trail id, because the
        // power-off must hit a live trail and the query below finds its row by that id.
        phone.waitUntil("measuring", () -> Utils.measureState == 1 && Utils.trailId != 0, 20000);

        Watch.get().sendStatus(Watch.STATUS_POWERED_OFF);
        // Lets the app run briefly so the status is handled and the trail row written before it is
        // read.
        phone.runFor(500);
        assertTrue(ScreenSteps.dialogTexts().contains(phone.top().getString(R.string.mt_turned_off_error)));
        // Reads the row of the interrupted measurement; get(0) expects the id to match exactly one
        // row.
        List<TrailBean> trail = new DbManager<TrailBean>("trail").query(TrailBeanDao.Properties.Id.eq(Utils.trailId));
        // The interrupted trail is expected to end with status 2 and send flag 0.
        assertEquals(2, trail.get(0).getStatus());
        assertEquals(0, trail.get(0).getSend_flag());
    }
}

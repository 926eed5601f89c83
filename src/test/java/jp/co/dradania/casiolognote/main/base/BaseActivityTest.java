package jp.co.dradania.casiolognote.main.base;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.host.watch.Watch;
import jp.co.dradania.casiolognote.main.ScreenSteps;
import jp.co.dradania.casiolognote.main.bluetooth.MTPairConnectedActivity;

import static org.junit.Assert.assertTrue;

/**
 * J20: the watch's status notifications raise BaseActivity's alerts on the screen in front.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Before
    public void setUp() {
        ScreenSteps.newProcess();
    }

    @Test
    public void theWatchsStatusShowsItsAlert() {
        MTPairConnectedActivity screen = ScreenSteps.pair();

        Watch.get().sendStatus(Watch.STATUS_OVERHEATED);
        assertTrue(ScreenSteps.waitForDialog(screen.getString(R.string.mt_hot_error), 3000));
        ScreenSteps.tapDialogButton(screen.getString(R.string.ok));

        Watch.get().sendStatus(Watch.STATUS_COMMUNICATION_ERROR);
        assertTrue(ScreenSteps.waitForDialog(screen.getString(R.string.mt_uncommunication_error), 3000));
    }
}

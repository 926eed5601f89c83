/*
 * Drives the home page against the watch stub through PhoneScreens to check receiving the watch's
 * logs. Each test pairs and waits until the trail table holds two rows with send flag 0. It then
 * taps the first log and confirms, and checks the outcome of a full receive, a cancelled one, and
 * one whose files vanished from the served folder. The helpers judge results from the trail table
 * through DbManager, filtering on Send_flag or File_name, and from the watch's folder, not only
 * from the screen. The @After hook shuts the access point after each test.
 */
package jp.co.dradania.casiolognote.main.homepage;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.host.WatchAccessPoint;
import jp.co.dradania.casiolognote.host.watch.WatchFiles;
import jp.co.dradania.casiolognote.main.PhoneScreens;
import jp.co.dradania.casiolognote.main.ScreenSteps;
import jp.co.dradania.casiolognote.main.database.DbManager;
import jp.co.dradania.casiolognote.main.database.bean.MtdataCyclingBean;
import jp.co.dradania.casiolognote.main.database.bean.MtdataCyclingBeanDao;
import jp.co.dradania.casiolognote.main.database.bean.MtdataTrekkingBean;
import jp.co.dradania.casiolognote.main.database.bean.MtdataTrekkingBeanDao;
import jp.co.dradania.casiolognote.main.database.bean.TrailBean;
import jp.co.dradania.casiolognote.main.database.bean.TrailBeanDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J8: receiving the watch's log files (its folder holds "2_0.log", trekking, and "1_1.log",
 * cycling, made from stubs/host/watch-data/track.csv) over its Wi-Fi access point.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageReceiveTest {

    @After
    public void switchOffTheAccessPoint() {
        // JUnit runs this after every test, failed ones included, so a receive left mid-way cannot
        // leave the access point running into the next test.
        WatchAccessPoint.stop();
    }

    @Test
    public void receivesEveryLogOfTheWatch() {
        PhoneScreens phone = PhoneScreens.startAndPair();
        final HomePageActivity home = phone.waitFor(HomePageActivity.class, 5000);
        // The tests treat send flag 0 as listed but not yet received and flag 1 as received; both
        // of the watch's logs must appear as unsent rows first.
        phone.waitUntil("the watch's two logs listed", () -> trails(0).size() == 2, 60000);

        tapFirstLog(phone, home);
        // The tap on a log opens a confirmation dialog, and OK in it starts the receive.
        phone.tapInDialog(home.getString(R.string.ok));
        final ProgressBar progress = (ProgressBar) home.findViewById(R.id.homepage_activitylog_receive_progress);
        // A one-element array lets the lambda keep a value across polls; the peak progress over
        // every poll is kept, since the final value may not show it.
        final int[] shown = {0};
        phone.waitUntil("both logs received and deleted on the watch", () -> {
            shown[0] = Math.max(shown[0], progress.getProgress());
            // True only when both rows carry flag 1 and the watch's folder is empty, so each log
            // was stored and then deleted on the watch.
            return trails(1).size() == 2 && WatchFiles.folder().list().length == 0;
        }, 120000);

        assertTrue("progress shown", shown[0] > 0);
        // The access point must be off once the receive ends.
        assertFalse(WatchAccessPoint.isRunning());
        TrailBean trekking = trail("2_0.log");
        TrailBean cycling = trail("1_1.log");
        assertEquals("trekking", trekking.getType());
        assertEquals("cycling", cycling.getType());
        // Each log must yield 30 sample rows tied to its own trail id in the table of its activity
        // type.
        assertEquals(30, new DbManager<MtdataTrekkingBean>("mtdata_trekking")
                .query(MtdataTrekkingBeanDao.Properties.Trail_id.eq(trekking.getId())).size());
        assertEquals(30, new DbManager<MtdataCyclingBean>("mtdata_cycling")
                .query(MtdataCyclingBeanDao.Properties.Trail_id.eq(cycling.getId())).size());
        // The home page lists the new logs as received.
        phone.waitUntil("the receive bar gone", () -> !home.findViewById(R.id.homepage_activitylog_receive_layout).isShown(), 30000);
        GridView logs = (GridView) home.findViewById(R.id.homepage_activitylog_gridview);
        assertEquals(2, logs.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row for the first log, so its views
        // can be checked without scrolling the grid.
        View item = logs.getAdapter().getView(0, null, logs);
        assertEquals(View.GONE, item.findViewById(R.id.homepage_activitylog_nosend_layout).getVisibility());
    }

    @Test
    public void cancelStopsTheReceive() {
        PhoneScreens phone = PhoneScreens.startAndPair();
        HomePageActivity home = phone.waitFor(HomePageActivity.class, 5000);
        phone.waitUntil("the watch's two logs listed", () -> trails(0).size() == 2, 60000);

        tapFirstLog(phone, home);
        phone.tapInDialog(home.getString(R.string.ok));
        // In the middle: the phone has joined the watch's access point.
        final WifiManager wifi = (WifiManager) home.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // WifiManager reports the SSID wrapped in double quotes, so they are stripped before
        // comparing with the stub's plain SSID.
        phone.waitUntil("the phone on the watch's Wi-Fi",
                () -> WatchAccessPoint.getSsid().equals(wifi.getConnectionInfo().getSSID().replace("\"", "")), 40000);
        phone.click(R.id.homepage_activitylog_receive_cancel);
        phone.waitUntil("the access point off", () -> !WatchAccessPoint.isRunning(), 20000);
        // Keeps the main looper running three seconds so that any late step of the cancelled
        // receive would show up before the asserts.
        phone.runFor(3000);

        assertFalse(home.findViewById(R.id.homepage_activitylog_receive_layout).isShown());
        // Nothing was received: both logs stay unsent and both files stay on the watch.
        assertEquals(2, trails(0).size());
        assertEquals(2, WatchFiles.folder().list().length);
    }

    @Test
    public void aLogMissingOnTheWatchsServerIsReported() {
        PhoneScreens phone = PhoneScreens.startAndPair();
        HomePageActivity home = phone.waitFor(HomePageActivity.class, 5000);
        phone.waitUntil("the watch's two logs listed", () -> trails(0).size() == 2, 60000);
        // Gone from the folder that the watch's HTTP server serves, after the list was read.
        for (File log : WatchFiles.folder().listFiles()) {
            log.delete();
        }

        tapFirstLog(phone, home);
        phone.tapInDialog(home.getString(R.string.ok));
        String error = home.getString(R.string.logactivitylist_receive_error);
        // Polls the texts of the shown dialogs until the receive error text appears.
        phone.waitUntil("the receive error", () -> ScreenSteps.dialogTexts().contains(error), 60000);
        phone.tapInDialog(home.getString(R.string.ok));
        phone.runFor(1000);
        assertFalse(home.findViewById(R.id.homepage_activitylog_receive_layout).isShown());
        // A failed receive leaves both logs unsent.
        assertEquals(2, trails(0).size());
    }

    private static void tapFirstLog(PhoneScreens phone, HomePageActivity home) {
        GridView logs = (GridView) home.findViewById(R.id.homepage_activitylog_gridview);
        // Builds the first row with a null convertView and clicks its item layout directly; the
        // 200 ms run lets the confirmation dialog appear.
        logs.getAdapter().getView(0, null, logs).findViewById(R.id.homepage_activitylog_item_layout).performClick();
        phone.runFor(200);
    }

    private static List<TrailBean> trails(int sendFlag) {
        return new DbManager<TrailBean>("trail").query(TrailBeanDao.Properties.Send_flag.eq(sendFlag));
    }

    private static TrailBean trail(String fileName) {
        List<TrailBean> trails = new DbManager<TrailBean>("trail").query(TrailBeanDao.Properties.File_name.eq(fileName));
        // Exactly one trail must match the file name; the name doubles as the assert message.
        assertEquals(fileName, 1, trails.size());
        return trails.get(0);
    }
}

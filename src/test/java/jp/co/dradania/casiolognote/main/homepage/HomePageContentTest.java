/*
 * Covers the home page's database content and its broadcast receivers. The first test seeds three
 * received trails and checks that the page creates the title rows once and lists the two newest
 * logs. It also checks that a log row opens the 3D view and that titles are ranked by progress
 * after a resume. The second test sends the app's broadcast actions through the application,
 * idling the main looper after each one, and checks which drawable each indicator shows. Static
 * Utils fields and both tables are reset before and after each test because the page reads them
 * and other tests share them.
 */
package jp.co.dradania.casiolognote.main.homepage;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.application.MTViewerApplication;
import jp.co.dradania.casiolognote.main.database.DbManager;
import jp.co.dradania.casiolognote.main.database.bean.TitleBean;
import jp.co.dradania.casiolognote.main.database.bean.TitleBeanDao;
import jp.co.dradania.casiolognote.main.database.bean.TrailBean;
import jp.co.dradania.casiolognote.main.model.bean.ActivityLogBean;
import jp.co.dradania.casiolognote.main.model.bean.TitleShowBean;
import jp.co.dradania.casiolognote.main.utils.Utils;
import jp.co.dradania.casiolognote.main.visual.GLSurface.VisualBgActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J5: titles seeded, newest logs and best titles shown, indicators follow the watch's broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageContentTest {

    @Before
    @After
    public void resetWatchState() {
        // These statics outlive any activity, so values set in one test would otherwise carry into
        // later ones.
        Utils.bMTConnectStatus = false;
        Utils.currentGnssLevel = 0;
        Utils.gnssFixProgress = 0;
        Utils.isNeedFixProgress = false;
        Utils.measureState = 0;
        Utils.activityType = 0;
    }

    @Before
    @After
    public void emptyTables() {
        MTViewerApplication.getApplication().setDatabase();
        // Emptying the title table means the rows counted below are only the ones the page seeds
        // itself.
        new DbManager<TitleBean>("title").deleteAll();
        new DbManager<TrailBean>("trail").deleteAll();
    }

    /** A finished, received trail; returns its id. */
    static long trail(String startTime) {
        TrailBean bean = new TrailBean();
        bean.setFile_name("1_1.log");
        bean.setFile_time(startTime);
        bean.setType("cycling");
        bean.setStatus(2);
        bean.setSend_flag(1);
        bean.setStart_time(startTime);
        // Returns the id from insertData, which callers compare with the log ids shown in the
        // grids.
        return new DbManager<TrailBean>("trail").insertData(bean);
    }

    @Test
    public void seedsTitlesAndShowsNewestLogsAndBestTitles() {
        // The trails are inserted out of date order, so the grid order below comes from start time
        // rather than insert order.
        trail("2019/01/05 08:00:00");
        long newest = trail("2019/03/05 08:00:00");
        long second = trail("2019/02/05 08:00:00");

        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity home = controller.get();

        DbManager<TitleBean> titles = new DbManager<>("title");
        // The first start of the page leaves 12 title rows.
        assertEquals(12, titles.queryAll().size());
        Adapter logs = ((GridView) home.findViewById(R.id.homepage_activitylog_gridview)).getAdapter();
        // Of three trails only two are listed, and the more layout is shown.
        assertEquals(2, logs.getCount());
        assertEquals(newest, ((ActivityLogBean) logs.getItem(0)).getActivitylog_id());
        // The January trail is the one left out.
        assertEquals(second, ((ActivityLogBean) logs.getItem(1)).getActivitylog_id());
        assertEquals(View.VISIBLE, home.findViewById(R.id.homepage_more_layout).getVisibility());
        // A received log's row opens its 3D view.
        GridView logGrid = home.findViewById(R.id.homepage_activitylog_gridview);
        logs.getView(0, null, logGrid).findViewById(R.id.homepage_activitylog_item_layout).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(VisualBgActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(newest, opened.getLongExtra("trail_id", 0));

        // get(0) expects exactly one steps title among the seeded rows.
        TitleBean steps = (TitleBean) titles.query(TitleBeanDao.Properties.Type.eq("steps")).get(0);
        // 12345 × 0.8 = 9876.0 is expected to show as 80 percent and put title 6 first.
        steps.setProgress(12345 * 0.8);
        titles.updateData(steps);
        // Pause then resume so onResume runs again before the title grid is read.
        controller.pause().resume();
        Adapter best = ((GridView) home.findViewById(R.id.homepage_title_gridview)).getAdapter();
        // Three best titles are shown, with title 1 directly after title 6.
        assertEquals(3, best.getCount());
        assertEquals(6, ((TitleShowBean) best.getItem(0)).getTitle_id());
        assertEquals(80, ((TitleShowBean) best.getItem(0)).getTitle_percentage());
        assertEquals(1, ((TitleShowBean) best.getItem(1)).getTitle_id());

        // A later start adds no second set of titles.
        Robolectric.buildActivity(HomePageActivity.class).create();
        // Only create runs here, and the count stays at 12.
        assertEquals(12, titles.queryAll().size());
    }

    @Test
    public void indicatorsFollowTheWatchBroadcasts() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ImageView bluetooth = home.findViewById(R.id.navigation_bluetooth_btn);
        ImageView gps = home.findViewById(R.id.navigation_gps_btn);
        ImageView camera = home.findViewById(R.id.navigation_camera_btn);
        // Before any broadcast the page shows Bluetooth as off.
        assertShows(R.drawable.icon_bluetooth_off_xxhdpi, bluetooth);

        // bleConnectState 2 turns the Bluetooth icon on and shows the GPS layout.
        send(new Intent("receiveBLEStateChangeNotification").putExtra("bleConnectState", 2));
        assertShows(R.drawable.icon_bluetooth_on_xxhdpi, bluetooth);
        assertEquals(View.VISIBLE, home.findViewById(R.id.homepage_top_bigicon_gps_layout).getVisibility());

        // The application stores the fix before it broadcasts; a full fix enables the mode choice.
        Utils.bMTConnectStatus = true;
        Utils.activityType = 1;
        Utils.gnssFixProgress = 100;
        // This broadcast carries no extras, so the receiver can only act on the Utils values set
        // just before it.
        send(new Intent("receiveMTGNSSFixProgressNotification"));
        // activityType 1 with a full fix shows the cycling button as selected.
        assertShows(R.drawable.homepage_cycling_selected, home.findViewById(R.id.homepage_top_smallicon_leftbtn));

        // One level per notification, with a lower threshold to fall back.
        send(env(55));
        assertShows(R.drawable.icon_gps_lv1_xxhdpi, gps);
        send(env(55));
        assertShows(R.drawable.icon_gps_lv2_xxhdpi, gps);
        send(env(45));
        assertShows(R.drawable.icon_gps_lv2_xxhdpi, gps);
        send(env(30));
        assertShows(R.drawable.icon_gps_lv1_xxhdpi, gps);

        // Paired and connected shows the camera icon in its connected drawable; neither paired nor
        // connected hides it.
        send(camera(true, true));
        assertEquals(View.VISIBLE, camera.getVisibility());
        assertShows(R.drawable.icon_camera_conect_on_xxhdpi, camera);
        send(camera(false, false));
        assertEquals(View.GONE, camera.getVisibility());

        // State 0 turns both the Bluetooth and GPS icons off and shows the unpair layout.
        send(new Intent("receiveBLEStateChangeNotification").putExtra("bleConnectState", 0));
        assertShows(R.drawable.icon_bluetooth_off_xxhdpi, bluetooth);
        assertShows(R.drawable.icon_gps_off_xxhdpi, gps);
        assertEquals(View.VISIBLE, home.findViewById(R.id.homepage_top_bigicon_unpair_layout).getVisibility());
    }

    private static Intent env(double index) {
        // The index is sent as a double extra.
        return new Intent("receiveMTGNSSEnvIndexNotification").putExtra("receiveMTGNSSEnvIndex", index);
    }

    private static Intent camera(boolean paired, boolean connected) {
        // mtStatus is sent as the short value 1, together with the two booleans.
        return new Intent("receiveCameraConnectivityNotification").putExtra("mtStatus", (short) 1)
                .putExtra("pairingStatus", paired).putExtra("connectStatus", connected);
    }

    private static void send(Intent intent) {
        MTViewerApplication.getApplication().sendBroadcast(intent);
        // idle runs the receivers queued on the main looper, so the checks after each send see
        // their effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShows(int drawable, View view) {
        // Compares the resource id the drawable was created from, as Robolectric records it,
        // rather than the image itself.
        assertEquals(drawable, shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId());
    }
}

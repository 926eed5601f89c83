/*
 * Robolectric tests of VisualDetailActivity, reached the way a user reaches it, through the 3D
 * view's action sheet. open() starts the detail activity from the intent that choose returns and
 * captures the map through getMapAsync. It then advances PhoneClock so the pending work runs
 * before any assertion. The tests read the statistic texts by id, join the map's polylines into
 * one route to compare with the log's positions, and switch tabs to see the whole log and each
 * section.
 */
package jp.co.dradania.casiolognote.main.visual;

import android.support.design.widget.TabLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.host.watch.PhoneClock;
import jp.co.dradania.casiolognote.main.ScreenSteps;
import jp.co.dradania.casiolognote.main.database.DbManager;
import jp.co.dradania.casiolognote.main.database.bean.MtdataTrekkingBean;
import jp.co.dradania.casiolognote.main.database.bean.SectionCyclingBean;
import jp.co.dradania.casiolognote.main.database.bean.TrailBean;
import jp.co.dradania.casiolognote.main.visual.GLSurface.VisualUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * J12: the details of a received trail, opened from its 3D view: statistics of the whole log and
 * of each section, the route on the map stand-in, and the share.
 */
@RunWith(RobolectricTestRunner.class)
public class VisualDetailActivityTest {

    /**
     * Assigned by open(); every helper below reads it, so open must run first in a test.
     */
    private VisualDetailActivity detail;
    /**
     * Assigned in the getMapAsync callback that open() registers.
     */
    private GoogleMap map;

    @After
    public void tearDown() {
        VisualLogs.clear();
    }

    @Test
    public void showsWholeLogAndSectionStatisticsAndRoutes() {
        long id = VisualLogs.receiveTrekkingLog("Mountain", "Lake", "Village");
        open(id);
        List<MtdataTrekkingBean> rows = VisualLogs.rows(id);

        // The two section summaries of the log, added up: 15 s + 15 s, 18 m + 20 m, ...
        assertEquals("Mountain", VisualLogs.text(detail, R.id.visual_detail_from_txt));
        assertTexts("00h00m30s", "38m", "10m", "46steps", "407m", "400m", "403m", "19.4℃", "18.0℃", "18.7℃");
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        // The whole-log tab draws every row's position in order, and the first marker sits at the
        // first row.
        assertEquals(positions(rows), route());
        assertEquals(rows.get(0).getLatitude(), map.getMarkers().get(0).getPosition().latitude, 0);

        // Tab 2 covers rows 15 to 29; subList's end index 30 is exclusive.
        select(2);
        assertTexts("00h00m15s", "20m", "3m", "24steps", "405m", "403m", "404m", "19.4℃", "18.8℃", "19.1℃");
        assertEquals(positions(rows.subList(15, 30)), route());
        // Section 1 has as many points as section 2 but other heights, so other colours.
        int[] levels = VisualUtils.simpleElevationColorLevelForMap.clone();
        select(1);
        assertFalse(Arrays.equals(levels, VisualUtils.simpleElevationColorLevelForMap));

        // The share here is on the edit button's sheet, unlike the 3D view's detail button.
        detail.findViewById(R.id.navigation_edit_btn).performClick();
        ScreenSteps.tapDialogButton(detail.getString(R.string.visual_actionsheet_share));
        VisualActivityTest.assertShared(shadowOf(detail).getNextStartedActivity());
    }

    /** Fault check: the top speed of a cycling log is the highest section's, tenths included. */
    @Test
    public void cyclingTopSpeedKeepsItsTenths() {
        // Cleared because this test builds its own cycling trail instead of receiving a log.
        VisualLogs.clear();
        TrailBean trail = new TrailBean();
        trail.setType("cycling");
        trail.setStart_time("2024/05/02 10:00:00");
        long id = new DbManager<TrailBean>("trail").insertData(trail);
        // Two sections at 20.5 and 25.7; the text must show the higher one with its tenth, as 25.7
        // and not 25 or 26.
        for (double top : new double[]{20.5, 25.7}) {
            SectionCyclingBean section = new SectionCyclingBean();
            section.setTrail_id(id);
            section.setSpeed_max(top);
            new DbManager<SectionCyclingBean>("section_cycling").insertData(section);
        }
        open(id);
        assertEquals("25.7km/h", VisualLogs.text(detail, R.id.visual_detail_speed_max_txt));
    }

    private void open(long id) {
        VisualActivity visual = VisualLogs.open3dView(id).get();
        detail = Robolectric.buildActivity(VisualDetailActivity.class,
                VisualActivityTest.choose(visual, R.string.visual_actionsheet_detail)).setup().get();
        ((SupportMapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.visual_detail_map))
                .getMapAsync(m -> map = m);
        // Advancing the phone clock 300 lets the map callback and the queued drawing run, so map
        // is set before it is read.
        PhoneClock.runFor(300);
    }

    private void select(int tab) {
        ((TabLayout) detail.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // The same wait after a tab change, so the texts and polylines reflect the new tab.
        PhoneClock.runFor(300);
    }

    /**
     * Expected values come in this fixed id order: total time, distance, ascent and steps, then
     * height max, min and average, then temperature max, min and average. A failure names the
     * view's resource entry.
     */
    private void assertTexts(String... expected) {
        int[] ids = {R.id.visual_detail_total_time_txt, R.id.visual_detail_total_distance_txt,
                R.id.visual_detail_total_up_height_txt, R.id.visual_detail_total_steps_txt,
                R.id.visual_detail_height_max_txt, R.id.visual_detail_height_min_txt, R.id.visual_detail_height_ave_txt,
                R.id.visual_detail_temperature_max_txt, R.id.visual_detail_temperature_min_txt,
                R.id.visual_detail_temperature_ave_txt};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(detail.getResources().getResourceEntryName(ids[i]), expected[i], VisualLogs.text(detail, ids[i]));
        }
    }

    private static List<LatLng> positions(List<MtdataTrekkingBean> rows) {
        return rows.stream().map(r -> new LatLng(r.getLatitude(), r.getLongitude())).collect(Collectors.toList());
    }

    /** The polylines joined (each starts at the end of the one before). */
    private List<LatLng> route() {
        List<LatLng> points = new ArrayList<>();
        for (PolylineOptions line : map.getPolylines()) {
            // Later polylines repeat the previous end point, so it is dropped: [a,b,c] and [c,d]
            // join to [a,b,c,d].
            points.addAll(points.isEmpty() ? line.getPoints() : line.getPoints().subList(1, line.getPoints().size()));
        }
        return points;
    }
}

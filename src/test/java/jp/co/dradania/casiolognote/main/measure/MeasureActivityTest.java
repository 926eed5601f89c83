/*
 * Records trails end to end against the watch stub through PhoneScreens. A measurement is started
 * from the home page and stored samples are polled while the stub feeds them; the recording is
 * paused and resumed, then stopped, and the trail row, its sections and the watch file are
 * checked. The helpers query by Utils.trailId, the id of the trail being measured, so every read
 * follows the current recording. samples() sorts rows by sequence number rather than relying on
 * the query's order. The second test switches the record mode to cycling and waits for stored
 * gears after the stop.
 */
package jp.co.dradania.casiolognote.main.measure;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;
import java.util.List;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.host.watch.Watch;
import jp.co.dradania.casiolognote.host.watch.WatchFiles;
import jp.co.dradania.casiolognote.main.PhoneScreens;
import jp.co.dradania.casiolognote.main.database.DbManager;
import jp.co.dradania.casiolognote.main.database.bean.MtdataCyclingBean;
import jp.co.dradania.casiolognote.main.database.bean.MtdataCyclingBeanDao;
import jp.co.dradania.casiolognote.main.database.bean.MtdataTrekkingBean;
import jp.co.dradania.casiolognote.main.database.bean.MtdataTrekkingBeanDao;
import jp.co.dradania.casiolognote.main.database.bean.SectionTrekkingBean;
import jp.co.dradania.casiolognote.main.database.bean.SectionTrekkingBeanDao;
import jp.co.dradania.casiolognote.main.database.bean.TrailBean;
import jp.co.dradania.casiolognote.main.database.bean.TrailBeanDao;
import jp.co.dradania.casiolognote.main.homepage.HomePageActivity;
import jp.co.dradania.casiolognote.main.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J7: measuring a new trail with the watch (stubs/host/watch-data/track.csv, in trekking mode).
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureActivityTest {

    @Test
    public void recordsTheWatchTrackWithPauseAndStop() {
        PhoneScreens phone = PhoneScreens.startAndPair();
        phone.waitForView(R.id.homepage_top_bigicon_newtrail_layout, 60000);
        phone.click(R.id.homepage_top_bigicon_newtrail_layout);
        MeasureActivity measure = phone.waitFor(MeasureActivity.class, 5000);
        // The map is fetched once up front; its polylines are checked after samples arrive.
        GoogleMap map = mapOf(phone, measure);

        // Start: one sample a second of the track. Seconds 10 to 14 have no GNSS fix; at 15 the
        // fix is back and the app corrects the dead-reckoned stretch.
        phone.click(R.id.start_btn);
        // At least 16 rows means the stretch without a fix and the sample where the fix returns
        // have been stored.
        phone.waitUntil("16 samples", () -> samples().size() >= 16, 40000);
        TrailBean trail = trail();
        assertEquals("trekking", trail.getType());
        assertNotNull("the watch's current file", trail.getFile_name());
        List<MtdataTrekkingBean> rows = samples();
        MtdataTrekkingBean last = rows.get(rows.size() - 1);
        // The distance label must show the last sample's total distance followed by "m".
        assertEquals(last.getTotal_distance() + "m", text(measure, R.id.measure_distance_txt));
        assertFalse("route on the map", map.getPolylines().isEmpty());
        // subList's end is exclusive, so six rows, indices 9 to 14, must all carry flag 2 for
        // location and elevation.
        for (MtdataTrekkingBean row : rows.subList(9, 15)) {
            assertEquals(2, row.getLocation_flag());
            assertEquals(2, row.getElevation_flag());
        }
        // Inside the stretch, row 11's Pdr values must differ from the stored longitude and
        // elevation by more than 1e-7 and 0.01, showing the correction replaced them.
        assertNotEquals(rows.get(11).getPdr_longitude(), rows.get(11).getLongitude(), 1e-7);
        assertNotEquals(rows.get(11).getPdr_elevation(), rows.get(11).getElevation(), 0.01);

        // Pause: the screen closes and the home page offers to resume; nothing comes meanwhile.
        phone.click(R.id.pause_btn);
        phone.waitFor(HomePageActivity.class, 10000);
        // The count at the pause is kept final so the lambdas below can compare against it.
        final int paused = samples().size();
        phone.runFor(3000);
        // No sample may arrive during three seconds of pause.
        assertEquals(paused, samples().size());
        phone.click(R.id.homepage_top_bigicon_remeasure_layout);
        measure = phone.waitFor(MeasureActivity.class, 10000);
        // Resuming must add at least four samples to the count at the pause.
        phone.waitUntil("samples after the restart", () -> samples().size() >= paused + 4, 20000);

        // Stop: the app asks for the place names, stores them and the route picture.
        phone.click(R.id.stop_btn);
        // The stop asks for confirmation first; OK in that dialog leads on to the place names
        // dialog.
        phone.tapInDialog(measure.getString(R.string.ok));
        phone.waitUntil("the place names dialog", () -> placeNames() != null, 10000);
        Dialog names = placeNames();
        ((EditText) names.findViewById(R.id.from_place_txt)).setText("Takaosanguchi");
        ((EditText) names.findViewById(R.id.destination_place_txt)).setText("Summit");
        ((EditText) names.findViewById(R.id.end_place_txt)).setText("Takaosanguchi");
        names.findViewById(R.id.ok_btn).performClick();
        phone.waitFor(HomePageActivity.class, 30000);

        trail = trail();
        rows = samples();
        // After the stop the trail's status must be 2.
        assertEquals(2, trail.getStatus());
        assertEquals("Takaosanguchi", trail.getDeparture());
        assertEquals("Summit", trail.getDestination());
        assertNotNull("route picture", trail.getImage_path());
        // The trail's sequence number is the last row's index, and every row's number equals its
        // position, so numbering stays gap-free from 0 across the pause.
        assertEquals(rows.size() - 1, trail.getSequence_number());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(i, rows.get(i).getSequence_number());
        }
        List<SectionTrekkingBean> sections = new DbManager<SectionTrekkingBean>("section_trekking")
                .query(SectionTrekkingBeanDao.Properties.Trail_id.eq(trail.getId()));
        assertEquals(2, sections.size());
        // One section before the pause and one after; at one sample a second, a pause at 18
        // samples must give the first section an elapsed time of 18.
        assertEquals(paused, sections.get(0).getElapsed_time());
        // The app had every sample, so it deleted the recording on the watch.
        assertFalse(new File(WatchFiles.folder(), trail.getFile_name()).exists());
    }

    /** Fault check: a stopped cycling recording keeps its samples until their gears are stored. */
    @Test
    public void aStoppedCyclingRecordingGetsItsGears() {
        PhoneScreens phone = PhoneScreens.startAndPair();
        phone.waitForView(R.id.homepage_top_bigicon_newtrail_layout, 60000);
        // Waits until the mode read from the watch is trekking, so the toggle below starts from a
        // known mode.
        phone.waitUntil("the record mode read", () -> Utils.activityType == Watch.ACTIVITY_TREKKING, 5000);
        phone.click(R.id.homepage_top_smallicon_leftbtn);
        phone.waitUntil("cycling", () -> Utils.activityType == Watch.ACTIVITY_CYCLING, 5000);
        phone.click(R.id.homepage_top_bigicon_newtrail_layout);
        MeasureActivity measure = phone.waitFor(MeasureActivity.class, 5000);
        phone.click(R.id.start_btn);
        phone.waitUntil("8 samples", () -> cyclingSamples().size() >= 8, 30000);
        phone.click(R.id.stop_btn);
        phone.tapInDialog(measure.getString(R.string.ok));
        phone.waitUntil("the place names dialog", () -> placeNames() != null, 10000);
        placeNames().findViewById(R.id.ok_btn).performClick();
        phone.waitFor(HomePageActivity.class, 30000);
        // After returning home, at least one stored sample must get a non-zero gear within five
        // seconds.
        phone.waitUntil("clustered gears", () -> cyclingSamples().stream().anyMatch(row -> row.getGear() != 0), 5000);
    }

    private static List<MtdataCyclingBean> cyclingSamples() {
        return new DbManager<MtdataCyclingBean>("mtdata_cycling").query(MtdataCyclingBeanDao.Properties.Trail_id.eq(Utils.trailId));
    }

    private static TrailBean trail() {
        List<TrailBean> trails = new DbManager<TrailBean>("trail").query(TrailBeanDao.Properties.Id.eq(Utils.trailId));
        // Exactly one trail must have the current id; the id goes into the message to aid
        // diagnosis.
        assertTrue("trail " + Utils.trailId, trails.size() == 1);
        return trails.get(0);
    }

    private static List<MtdataTrekkingBean> samples() {
        List<MtdataTrekkingBean> rows = new DbManager<MtdataTrekkingBean>("mtdata_trekking")
                .query(MtdataTrekkingBeanDao.Properties.Trail_id.eq(Utils.trailId));
        // Sorted by sequence number so index order matches recording order for the checks above.
        Collections.sort(rows, (a, b) -> Long.compare(a.getSequence_number(), b.getSequence_number()));
        return rows;
    }

    private static Dialog placeNames() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns the latest dialog only while it shows and holds the from-place field, so the
        // stop confirmation or a closed dialog yields null.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.from_place_txt) != null ? dialog : null;
    }

    private static String text(MeasureActivity measure, int id) {
        return ((TextView) measure.findViewById(id)).getText().toString();
    }

    private static GoogleMap mapOf(PhoneScreens phone, MeasureActivity measure) {
        // The map arrives in an async callback, so a one-element array holds it; the 100 ms run
        // lets the callback fire, and null comes back if it has not.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) measure.getSupportFragmentManager().findFragmentById(R.id.measure_map))
                .getMapAsync(m -> map[0] = m);
        phone.runFor(100);
        return map[0];
    }
}

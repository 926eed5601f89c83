package jp.co.dradania.casiolognote.main.visual;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import jp.co.dradania.casiolognote.host.watch.PhoneClock;
import jp.co.dradania.casiolognote.main.application.MTViewerApplication;
import jp.co.dradania.casiolognote.main.database.DbManager;
import jp.co.dradania.casiolognote.main.database.bean.MtdataTrekkingBean;
import jp.co.dradania.casiolognote.main.database.bean.MtdataTrekkingBeanDao;
import jp.co.dradania.casiolognote.main.database.bean.TrailBean;
import jp.co.dradania.casiolognote.main.database.bean.TrailBeanDao;
import jp.co.dradania.casiolognote.main.homepage.HomePageActivity;
import jp.co.dradania.casiolognote.main.utils.Utils;
import jp.co.dradania.casiolognote.main.visual.GLSurface.VisualBgActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/**
 * The trail of the 3D view, detail and edit tests: the watch stand-in's 30 s track as a trekking
 * log of two 15-sample sections (its WatchLogWriter), received as a download is
 * (MTOutdoorLibrary.didReceiveLogFileData), so MTViewerApplication stores the rows.
 */
final class VisualLogs {

    private static final String FILE = "2_0.log";
    private static final String WATCH = "jp.co.dradania.casiolognote.host.watch.";

    private VisualLogs() {
    }

    /** Stores the log for a fresh trail row with these place names; returns the trail id. */
    static long receiveTrekkingLog(String departure, String destination, String terminal) {
        clear();
        MTViewerApplication app = MTViewerApplication.getApplication();
        // The home page, which every start opens first, seeds the titles the import scores.
        Robolectric.buildActivity(HomePageActivity.class).create();
        TrailBean trail = new TrailBean();
        trail.setFile_name(FILE);
        trail.setDeparture(departure);
        trail.setDestination(destination);
        trail.setTerminal(terminal);
        long id = new DbManager<TrailBean>("trail").insertData(trail);
        app.getDefaultMTOutdoorLibrary().didReceiveLogFileData(watchLog(), FILE, 0);
        assertEquals(1, trail(id).getSend_flag());
        return id;
    }

    /** An empty database, no measurement running and no watch connected. */
    static void clear() {
        MTViewerApplication.getApplication().setDatabase();
        for (String table : new String[]{"trail", "section_trekking", "mtdata_trekking", "section_cycling",
                "mtdata_cycling", "mtdata_album"}) {
            new DbManager<>(table).deleteAll();
        }
        Utils.measureState = 0;
        Utils.bMTConnectStatus = false;
        // FileProvider caches its roots; each test has its own external storage.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    static TrailBean trail(long id) {
        return (TrailBean) new DbManager<TrailBean>("trail").query(TrailBeanDao.Properties.Id.eq(id)).get(0);
    }

    /** Changes the stored trail row, as the edit screen does. */
    static void setMeasure(long id, String dram) {
        TrailBean trail = trail(id);
        trail.setDram(dram);
        new DbManager<TrailBean>("trail").updateData(trail);
    }

    static List<MtdataTrekkingBean> rows(long trailId) {
        return new DbManager<MtdataTrekkingBean>("mtdata_trekking").query(MtdataTrekkingBeanDao.Properties.Trail_id.eq(trailId));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the trail's 3D view as a log row does; waits for the model. */
    static ActivityController<VisualActivity> open3dView(long trailId) {
        VisualBgActivity entry = Robolectric.buildActivity(VisualBgActivity.class,
                new Intent().putExtra("trail_id", trailId)).setup().get();
        ActivityController<VisualActivity> visual = Robolectric.buildActivity(VisualActivity.class,
                shadowOf(entry).getNextStartedActivity()).setup();
        assertTrue("model loaded", PhoneClock.runUntil(() -> !VisualActivity.LOCK_OPENGL, 5000));
        return visual;
    }

    /** The track as a trekking log: its first and second half are the two sections. */
    private static byte[] watchLog() {
        try {
            Class<?> writerType = Class.forName(WATCH + "WatchLogWriter");
            Class<?> pointType = Class.forName(WATCH + "WatchTrack$Point");
            Class<?> summaryType = Class.forName(WATCH + "WatchLogWriter$Summary");
            List<?> track = ReflectionHelpers.callStaticMethod(Class.forName(WATCH + "WatchTrack"), "points");
            Object writer = ReflectionHelpers.callConstructor(writerType,
                    from(short.class, (short) 2), from(int[].class, new int[]{2024, 5, 1, 0, 30, 0}));
            int half = track.size() / 2;
            for (int i = 0; i < track.size(); i++) {
                ReflectionHelpers.callInstanceMethod(writer, "addSample", from(pointType, track.get(i)));
                if (i == half - 1 || i == track.size() - 1) {
                    int first = i < half ? 0 : half;
                    Object summary = ReflectionHelpers.callConstructor(summaryType,
                            from(List.class, track.subList(first, i + 1)),
                            from(pointType, first == 0 ? null : track.get(first - 1)));
                    ReflectionHelpers.callInstanceMethod(writer, "addSection", from(summaryType, summary));
                }
            }
            return ReflectionHelpers.callInstanceMethod(writer, "toBytes");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("watch stand-in", e);
        }
    }
}

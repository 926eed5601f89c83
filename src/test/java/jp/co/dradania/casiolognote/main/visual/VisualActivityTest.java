/*
 * Robolectric tests of VisualActivity's 3D view of a trekking log that VisualLogs creates. They
 * check the block positions and heights VisualUtils computes from the log's rows, and the colours
 * GLSetting gives each block for the measure saved for the trail. They also check the legend, the
 * camera presets held in GLRenderer's static angles, and the intents the action sheet starts.
 * choose and assertShared are package-visible so VisualDetailActivityTest can reuse them, and
 * VisualLogs is cleared after each test.
 */
package jp.co.dradania.casiolognote.main.visual;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.List;
import java.util.function.ToDoubleFunction;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.ScreenSteps;
import jp.co.dradania.casiolognote.main.database.DbManager;
import jp.co.dradania.casiolognote.main.database.bean.SectionTrekkingBean;
import jp.co.dradania.casiolognote.main.database.bean.SectionTrekkingBeanDao;
import jp.co.dradania.casiolognote.main.database.bean.MtdataTrekkingBean;
import jp.co.dradania.casiolognote.main.visual.GLSurface.GLRenderer;
import jp.co.dradania.casiolognote.main.visual.GLSurface.GLSetting;
import jp.co.dradania.casiolognote.main.visual.GLSurface.VisualUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J11: a received trail's 3D view: blocks from the log's rows in native-lib's cluster colours of
 * the chosen measure, camera presets, legend, action sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class VisualActivityTest {

    @After
    public void tearDown() {
        VisualLogs.clear();
    }

    @Test
    public void blocksFollowTheRowsAndTakeTheClusterColourOfTheChosenMeasure() {
        long id = VisualLogs.receiveTrekkingLog("Mountain", "Lake", "Village");
        // The measure is saved before the view opens, so the first colouring already uses the
        // altitude.
        VisualLogs.setMeasure(id, "Altitude");
        ActivityController<VisualActivity> controller = VisualLogs.open3dView(id);
        List<MtdataTrekkingBean> rows = VisualLogs.rows(id);
        // Flat x, y, z triples, one per block.
        float[] blocks = VisualUtils.getLocationResult();

        // Samples ~1.3 m apart: a block per 0.5 m, the first holding two samples; unit steps.
        assertEquals(rows.size() - 1, blocks.length / 3);
        assertEquals(0f, blocks[0] + blocks[2], 0f);
        double min = 400.0, max = 405.8; // the log's lowest and highest elevation
        for (int k = 0; k < blocks.length / 3; k++) {
            double elevation = rows.get(k + 1).getElevation();
            // Block k matches row k + 1. The height runs from 0.25 at the lowest 400 m to 0.25 +
            // 2.5 = 2.75 at the highest 405.8 m; for example, 402.9 m gives 0.25 + 2.5 * 0.5 =
            // 1.5.
            assertEquals("height " + k, 0.25 + 2.5 * (elevation - min) / (max - min), blocks[3 * k + 1], 1e-4);
            if (k > 0) {
                // Consecutive blocks differ by exactly one unit in x or in z, never both: |dx| +
                // |dz| = 1.
                assertEquals(1f, Math.abs(blocks[3 * k] - blocks[3 * k - 3]) + Math.abs(blocks[3 * k + 2] - blocks[3 * k - 1]), 0f);
            }
        }
        assertClusterColours(rows, MtdataTrekkingBean::getElevation);

        VisualActivity visual = controller.get();
        assertEquals(View.VISIBLE, visual.findViewById(R.id.easy_yellow_intro).getVisibility());
        assertEquals(visual.getString(R.string.visual_detail_height), VisualLogs.text(visual, R.id.easy_yellow_intro_txt));
        assertEquals(visual.getString(R.string.visual_simple_low), VisualLogs.text(visual, R.id.easy_yellow_left_txt));

        // Another measure saved for the trail recolours on return.
        VisualLogs.setMeasure(id, "Temperature");
        // Pausing and resuming is enough for the screen to pick up the new measure and recolour.
        controller.pause().resume();
        assertClusterColours(rows, MtdataTrekkingBean::getTemperature);

        // A tap on the model hides the legend.
        View surface = visual.findViewById(R.id.visual_surface);
        // A down and an up 50 ms apart at the same point make a tap, not a drag.
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 200, 0));
        assertEquals(View.GONE, visual.findViewById(R.id.easy_yellow_intro).getVisibility());
    }

    @Test
    public void presetButtonsTurnTheCamera() {
        VisualActivity visual = VisualLogs.open3dView(VisualLogs.receiveTrekkingLog("A", "B", "C")).get();
        // The opening camera angle, which distance0 restores below.
        assertCamera(40, -20);
        visual.findViewById(R.id.distance1_btn).performClick();
        assertCamera(83, 0);
        // The route runs along z, so the side view looks along x.
        visual.findViewById(R.id.distance2_btn).performClick();
        assertCamera(-7, -90);
        visual.findViewById(R.id.distance0_btn).performClick();
        assertCamera(40, -20);
    }

    @Test
    public void actionSheetOpensDetailsAndEditAndSharesTheView() {
        long id = VisualLogs.receiveTrekkingLog("A", "B", "C");
        VisualActivity visual = VisualLogs.open3dView(id).get();

        // Each choose opens the sheet anew; the detail and edit items both pass the trail id as
        // "trail_id".
        Intent detail = choose(visual, R.string.visual_actionsheet_detail);
        assertEquals(VisualDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getLongExtra("trail_id", 0));
        Intent edit = choose(visual, R.string.visual_actionsheet_settings);
        assertEquals(VisualDetailEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, edit.getLongExtra("trail_id", 0));

        assertShared(choose(visual, R.string.visual_actionsheet_share));
        // The share renders the model offscreen first.
        assertTrue(new File(VisualUtils.PRIVATE_PATH).isFile());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void aCommaLocaleShowsTheDistanceInKilometres() {
        long id = VisualLogs.receiveTrekkingLog("A", "B", "C");
        DbManager<SectionTrekkingBean> sections = new DbManager<>("section_trekking");
        List<SectionTrekkingBean> rows = sections.query(SectionTrekkingBeanDao.Properties.Trail_id.eq(id));
        for (SectionTrekkingBean section : rows) {
            // The log's two sections, at 750 each, add up to 1500, shown as "1.5km" with a point
            // even under this comma locale.
            section.setTotal_distance(750);
            sections.updateData(section);
        }
        VisualActivity visual = VisualLogs.open3dView(id).get();
        assertEquals("1.5km", VisualLogs.text(visual, R.id.visual_bottom_distance));
    }

    /** Taps the item of the action sheet and returns what it started. */
    static Intent choose(VisualActivity visual, int item) {
        visual.findViewById(R.id.navigation_detail_btn).performClick();
        ScreenSteps.tapDialogButton(visual.getString(item));
        // getNextStartedActivity takes the intent off the queue, so each call sees only what its
        // own tap started.
        return shadowOf(visual).getNextStartedActivity();
    }

    /** A share of an image file in external storage through the app's FileProvider. */
    static void assertShared(Intent share) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("jp.co.dradania.casiolognote.fileProvider", uri.getAuthority());
        // The file named by the URI's last segment must exist under external storage and be
        // non-empty.
        assertTrue(new File(Environment.getExternalStorageDirectory(), uri.getLastPathSegment()).length() > 0);
    }

    /**
     * Each block takes the orange step of its samples' highest cluster level, 1 + (v - min) * 9 /
     * (max - min) over the whole log, as GLSetting hands it to PlaceNewModel.
     */
    private static void assertClusterColours(List<MtdataTrekkingBean> rows, ToDoubleFunction<MtdataTrekkingBean> measure) {
        // The min and max come from every row, row 0 included, even though the blocks start at row
        // 1.
        double min = rows.stream().mapToDouble(measure).min().getAsDouble();
        double max = rows.stream().mapToDouble(measure).max().getAsDouble();
        int[] orange = new GLSetting.ColorSelect().ORANGE_ARR;
        for (int k = 0; k < VisualUtils.getLocationResult().length / 3; k++) {
            // level = 1 + floor((v - min) * 9 / (max - min)), capped at 9. The min gives 1, and
            // the max would give 10, which becomes 9, the last orange entry.
            int level = Math.min(9, 1 + (int) ((measure.applyAsDouble(rows.get(k + 1)) - min) * 9 / (max - min)));
            int c = orange[level - 1];
            // The expected colour is the integer colour split into 0 to 1 channels with alpha 1.
            assertArrayEquals("block " + k, new float[]{Color.red(c) / 255f, Color.green(c) / 255f, Color.blue(c) / 255f, 1f},
                    GLSetting.getSimpleColorValue(k), 1e-6f);
        }
    }

    /**
     * Compared exactly, since the presets assign fixed angles rather than computing them.
     */
    private static void assertCamera(float degreeX, float degreeY) {
        assertEquals(degreeX, GLRenderer.DEGREE_X, 0f);
        assertEquals(degreeY, GLRenderer.DEGREE_Y, 0f);
    }
}

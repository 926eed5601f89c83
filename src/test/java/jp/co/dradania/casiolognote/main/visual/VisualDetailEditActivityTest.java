/*
 * Drives one stored trail through its 3D view and the edit screen opened from that view, twice.
 * The first pass renames places and picks the advanced colour mode; the second picks the simple
 * mode through the picker popup. After each save it reads the trail row back through VisualLogs
 * and checks the stored fields and the picture file. It then pauses and resumes the 3D view so
 * that it shows the change. The database and the connection flags are shared static state, so
 * tearDown empties them after the test.
 */
package jp.co.dradania.casiolognote.main.visual;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;
import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.host.watch.PhoneClock;
import jp.co.dradania.casiolognote.main.database.bean.TrailBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/**
 * J13: editing a received trail from its 3D view: place names and the simple or advanced colour
 * mode saved to the trail row, the picture redrawn, and the 3D view showing the change.
 */
@RunWith(RobolectricTestRunner.class)
public class VisualDetailEditActivityTest {

    @After
    public void tearDown() {
        // Empties the tables and resets the static measurement and connection flags and
        // FileProvider's cached roots, so the next test starts from nothing.
        VisualLogs.clear();
    }

    @Test
    public void savesNamesAndColourModeAndRedrawsThePicture() {
        // Returns the new trail row's id; these three names are what the edit screen first shows.
        long id = VisualLogs.receiveTrekkingLog("Mountain", "Lake", "Village");
        ActivityController<VisualActivity> visual = VisualLogs.open3dView(id);

        VisualDetailEditActivity edit = openEdit(visual);
        assertEquals("Mountain", VisualLogs.text(edit, R.id.visual_detail_from_txt));
        ((TextView) edit.findViewById(R.id.visual_detail_from_txt)).setText("Takaosan");
        ((TextView) edit.findViewById(R.id.visual_detail_end_txt)).setText("Station");
        // Advanced mode on a trail without rules offers and saves the three default rules.
        edit.findViewById(R.id.choose_color_advanced_btn).performClick();
        // Saving finishes the edit screen; the row is then read back fresh from the database
        // rather than from the screen.
        edit.findViewById(R.id.navigation_save_btn).performClick();
        assertTrue(edit.isFinishing());
        TrailBean trail = VisualLogs.trail(id);
        assertEquals("Takaosan", trail.getDeparture());
        assertEquals("Lake", trail.getDestination());
        assertEquals("Station", trail.getTerminal());
        assertEquals("advanced", trail.getColor_mode());
        assertEquals("WalkingUphill", trail.getOrange_dram_a());
        assertEquals("WalkingDownhill", trail.getPurple_dram_a());
        assertEquals("Vehicle", trail.getGreen_dram_a());
        // The picture lands in the app's external Pictures folder; this File is kept so that the
        // second save can show the old picture was removed.
        File picture = new File(trail.getImage_path());
        assertEquals(edit.getExternalFilesDir(Environment.DIRECTORY_PICTURES), picture.getParentFile());
        assertTrue(picture.isFile());

        // The 3D view shows names cut to four letters and the rules' legend.
        visual.pause().resume();
        // "Takaosan" is longer than four letters, so the title keeps its first four and adds
        // "...".
        assertEquals("Taka...", VisualLogs.text(visual.get(), R.id.visual_tltle_departure));
        assertEquals(View.VISIBLE, visual.get().findViewById(R.id.anvanced_model_intro).getVisibility());

        // Simple mode: the user turns the picker to Temperature; a new picture replaces the old.
        PhoneClock.runFor(10);
        edit = openEdit(visual);
        edit.findViewById(R.id.choose_color_easy_btn).performClick();
        edit.findViewById(R.id.easy_yellow_layout).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        NumberPickerView picker = popup.findViewById(R.id.popupwindow_picker);
        // Sets the picker's inner view to index 3 through its internal setter, as a scroll would;
        // after the confirm, the assert checks that this entry is Temperature.
        ReflectionHelpers.callInstanceMethod(picker.getChildAt(0), "setValueInternal",
                from(int.class, 3), from(boolean.class, true));
        popup.findViewById(R.id.picker_confirm).performClick();
        assertEquals(edit.getString(R.string.visual_detail_temperature), VisualLogs.text(edit, R.id.simple_yellow_txt));
        edit.findViewById(R.id.navigation_save_btn).performClick();
        trail = VisualLogs.trail(id);
        assertEquals("simple", trail.getColor_mode());
        assertEquals("Temperature", trail.getDram());
        // The second save deletes the first picture and writes a new file at the path now stored
        // in the row.
        assertFalse(picture.exists());
        assertTrue(new File(trail.getImage_path()).isFile());
        // Pausing and resuming makes the 3D view show the simple mode's yellow legend with the
        // chosen measure.
        visual.pause().resume();
        assertEquals(View.VISIBLE, visual.get().findViewById(R.id.easy_yellow_intro).getVisibility());
        assertEquals(edit.getString(R.string.visual_detail_temperature), VisualLogs.text(visual.get(), R.id.easy_yellow_intro_txt));
    }

    /**
     * Builds the edit screen from the intent that VisualActivityTest.choose gets by picking the
     * settings entry of the 3D view's action sheet; setup brings it to the resumed state.
     */
    private static VisualDetailEditActivity openEdit(ActivityController<VisualActivity> visual) {
        return Robolectric.buildActivity(VisualDetailEditActivity.class,
                VisualActivityTest.choose(visual.get(), R.string.visual_actionsheet_settings)).setup().get();
    }
}

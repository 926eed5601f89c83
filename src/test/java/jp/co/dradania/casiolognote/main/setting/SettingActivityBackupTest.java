/*
 * Walks SettingActivity's backup flow end to end. One trail row and one image exist before export;
 * another pair is added after it. Restoring the export must bring back the first pair and drop the
 * second. The archive path is taken from the last dialog text ending in .lognote, and the archive
 * is opened as a zip to check its entries. A second restore from a file that isn't a zip must
 * leave the restored data in place and show a failure toast.
 */
package jp.co.dradania.casiolognote.main.setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.host.watch.PhoneClock;
import jp.co.dradania.casiolognote.main.application.MTViewerApplication;
import jp.co.dradania.casiolognote.main.database.DbManager;
import jp.co.dradania.casiolognote.main.database.bean.TrailBean;
import jp.co.dradania.casiolognote.main.localsave.LocalSaveUtils;

import static jp.co.dradania.casiolognote.main.ScreenSteps.dialogTexts;
import static jp.co.dradania.casiolognote.main.ScreenSteps.pressDialogButton;
import static jp.co.dradania.casiolognote.main.ScreenSteps.tapDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J14: export from the settings screen, then restore the .lognote file through the picker result
 * and both confirmations; images and database are those of the export.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityBackupTest {

    @Test
    public void exportThenRestoreBringsBackTheExportedImagesAndRows() throws IOException {
        // The database has to be set up before rows are inserted through DbManager.
        MTViewerApplication.getApplication().setDatabase();
        addTrail("before");
        touch(new File(LocalSaveUtils.IMAGE_PATH, "before.png"));
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String ok = activity.getString(R.string.ok);

        activity.findViewById(R.id.setting_save_cloud_layout).performClick();
        // Confirms the export dialog that the row's click opens.
        pressDialogButton(ok);
        // The progress shows while the archive is written; the last dialog shows its path.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.waiting_progress).getVisibility());
        // runUntil must see the progress view gone within 5000, which marks the end of the export.
        assertTrue(PhoneClock.runUntil(() -> activity.findViewById(R.id.waiting_progress).getVisibility() == View.GONE, 5000));
        File backup = null;
        // If several dialog texts end in .lognote, the last one wins.
        for (String text : dialogTexts()) {
            if (text.endsWith(".lognote")) {
                backup = new File(text);
            }
        }
        assertNotNull("no archive path shown", backup);
        try (ZipFile zip = new ZipFile(backup)) {
            // The archive holds the image under its bare name and the database as lognote.sqlite.
            assertNotNull(zip.getEntry("before.png"));
            assertNotNull(zip.getEntry("lognote.sqlite"));
        }

        // Added only after export, so a correct restore removes this row and this image.
        addTrail("after");
        touch(new File(LocalSaveUtils.IMAGE_PATH, "after.png"));
        restore(activity, backup);

        List<String> names = new ArrayList<>();
        for (TrailBean trail : new DbManager<TrailBean>(DbManager.TRAIL).queryAll()) {
            names.add(trail.getFile_name());
        }
        assertTrue(names.contains("before"));
        assertFalse(names.contains("after"));
        assertTrue(new File(LocalSaveUtils.IMAGE_PATH, "before.png").exists());
        assertFalse(new File(LocalSaveUtils.IMAGE_PATH, "after.png").exists());

        // An archive that can't be unpacked says so and keeps the images and rows.
        File broken = new File(backup.getParent(), "broken.lognote");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a zip".getBytes());
        }
        restore(activity, broken);
        assertEquals(activity.getString(R.string.google_drive_import_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(LocalSaveUtils.IMAGE_PATH, "before.png").exists());
        // Only the one row restored from the export remains.
        assertEquals(1, new DbManager<TrailBean>(DbManager.TRAIL).queryAll().size());
    }

    /** Restores the file as the user does: the picker, then OK on both confirmations. */
    private static void restore(SettingActivity activity, File file) {
        String ok = activity.getString(R.string.ok);
        // The first OK answers the dialog shown before the picker. The picker must then be an
        // ACTION_GET_CONTENT activity started for a result.
        activity.findViewById(R.id.setting_restore_cloud_layout).performClick();
        tapDialogButton(ok);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns a file Uri as the picker's result, as if the user had chosen the archive; the
        // two OKs that follow answer the confirmations.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        tapDialogButton(ok);
        tapDialogButton(ok);
    }

    private static void addTrail(String fileName) {
        TrailBean trail = new TrailBean();
        trail.setType("trekking");
        trail.setFile_name(fileName);
        new DbManager<TrailBean>(DbManager.TRAIL).insertData(trail);
    }

    private static void touch(File file) throws IOException {
        // mkdirs creates the image folder on first use; the file itself is created empty.
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
    }
}

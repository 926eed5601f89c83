package jp.co.dradania.casiolognote.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;
import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.host.watch.PhoneClock;
import jp.co.dradania.casiolognote.host.watch.Watch;
import jp.co.dradania.casiolognote.main.bluetooth.MTPairConnectedActivity;
import jp.co.dradania.casiolognote.main.bluetooth.MTPairConnectingActivity;
import jp.co.dradania.casiolognote.main.database.DbManager;
import jp.co.dradania.casiolognote.main.homepage.HomePageActivity;
import jp.co.dradania.casiolognote.main.setting.SettingActivity;
import jp.co.dradania.casiolognote.main.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the tests share: walking the app's screens as the user does, with the watch stand-in that
 * the host part installs, and letting time pass (PhoneClock) while the watch answers.
 */
public final class ScreenSteps {

    private ScreenSteps() {
    }

    /**
     * Gives the app's static state (Utils) the values a new process starts with, on a phone that
     * has not run the app yet. The app keeps its connection and measuring state there, and its
     * database at the path fixed when DbManager is first loaded (DbManager.DB_PATH); Robolectric
     * keeps both from one test to the next, while each test starts the app anew.
     */
    public static void newProcess() {
        resetStatics(Utils.class);
        File[] leftovers = new File(DbManager.DB_PATH).listFiles();
        if (leftovers != null) {
            for (File file : leftovers) {
                file.delete();
            }
        }
    }

    /**
     * Pairs as a user does who skipped pairing at the first start: home page, settings, pair, then
     * start on the pairing screen (the app scans, connects and reads the firmware). Returns the
     * pairing-complete screen once it has sent the language and the local time.
     */
    public static MTPairConnectedActivity pair() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        PhoneClock.runFor(100);
        home.findViewById(R.id.navigation_setting_btn_layout).performClick();
        SettingActivity setting = follow(home, SettingActivity.class, 2000).get();
        setting.findViewById(R.id.setting_pair_mt_layout).performClick();
        MTPairConnectingActivity connecting = follow(setting, MTPairConnectingActivity.class, 2000).get();
        connecting.findViewById(R.id.mt_pair_conecting_start_btn).performClick();
        MTPairConnectedActivity connected = follow(connecting, MTPairConnectedActivity.class, 15000).get();
        // The local time goes out once the language write is acknowledged.
        PhoneClock.runFor(500);
        assertTrue("connected", Watch.get().isConnected());
        return connected;
    }

    /** Waits until the activity starts the given screen, and builds it with that intent. */
    public static <T extends Activity> ActivityController<T> follow(final Activity from, Class<T> type, long timeoutMillis) {
        assertTrue("no " + type.getSimpleName() + " started",
                PhoneClock.runUntil(() -> shadowOf(from).peekNextStartedActivity() != null, timeoutMillis));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, next).setup();
        PhoneClock.runFor(50);
        return controller;
    }

    /** Lets time pass until the text view shows the text. */
    public static boolean waitForText(final TextView view, final String text) {
        return PhoneClock.runUntil(() -> text.equals(view.getText().toString()), 5000);
    }

    /** Lets time pass until a dialog showing the message is up. */
    public static boolean waitForDialog(final String message, long timeoutMillis) {
        return PhoneClock.runUntil(() -> dialogTexts().contains(message), timeoutMillis);
    }

    /** The texts of the latest dialog shown, if it is still showing. */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** Taps the button of the latest dialog that reads the text. */
    public static void tapDialogButton(String text) {
        pressDialogButton(text);
        PhoneClock.runFor(20);
    }

    /** Taps the button of the latest dialog that reads the text, and lets no time pass. */
    public static void pressDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog showing to tap " + text, dialog != null && dialog.isShowing());
        View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, button);
        button.performClick();
    }

    /** Chooses the value on the picker of the popup the screen opened, and confirms it. */
    public static void pick(int value) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NumberPickerView picker = (NumberPickerView) popup.getContentView().findViewById(R.id.popupwindow_picker);
        picker.setValue(value);
        popup.getContentView().findViewById(R.id.picker_confirm).performClick();
        PhoneClock.runFor(20);
    }

    /** Copies into the class the static fields of a fresh copy of it, initialised anew. */
    private static void resetStatics(Class<?> type) {
        try {
            final ClassLoader loader = type.getClassLoader();
            ByteArrayOutputStream code = new ByteArrayOutputStream();
            try (InputStream in = loader.getResourceAsStream(type.getName().replace('.', '/') + ".class")) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    code.write(buffer, 0, n);
                }
            }
            final byte[] bytes = code.toByteArray();
            Class<?> fresh = new ClassLoader(loader) {
                Class<?> define(String name) {
                    return defineClass(name, bytes, 0, bytes.length);
                }
            }.define(type.getName());
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                    Field initial = fresh.getDeclaredField(field.getName());
                    initial.setAccessible(true);
                    field.setAccessible(true);
                    field.set(null, initial.get(null));
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

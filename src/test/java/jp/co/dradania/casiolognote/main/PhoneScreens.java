package jp.co.dradania.casiolognote.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.host.watch.PhoneClock;
import jp.co.dradania.casiolognote.host.watch.Watch;
import jp.co.dradania.casiolognote.main.bluetooth.SplashActivity;
import jp.co.dradania.casiolognote.main.homepage.HomePageActivity;
import jp.co.dradania.casiolognote.main.utils.Utils;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's screens as the user meets them on the phone, for the tests: it starts the launcher,
 * opens each activity the app starts (the one below is paused and stopped), and goes back to the
 * one below when the top one finishes. Time passes through PhoneClock, so the watch stand-in and
 * the app's timers run as on a phone.
 */
public final class PhoneScreens {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    private PhoneScreens() {
    }

    /**
     * Starts the app from its launcher, as the user does, in a new process on a phone that has
     * not run the app yet (ScreenSteps.newProcess).
     */
    public static PhoneScreens startApp() {
        ScreenSteps.newProcess();
        PhoneScreens screens = new PhoneScreens();
        screens.stack.add(Robolectric.buildActivity(SplashActivity.class).setup());
        screens.follow();
        return screens;
    }

    /**
     * A first start: agree to the licence, pair the watch (it lies next to the phone), leave the
     * personal settings for later, and arrive on the home page with the watch connected.
     */
    public static PhoneScreens startAndPair() {
        PhoneScreens screens = startApp();
        screens.click(R.id.splash_license_agreement_agree);
        screens.click(R.id.mt_pair_conecting_start_btn);
        screens.waitForView(R.id.mt_pair_conected_ok, 30000);
        screens.click(R.id.mt_pair_conected_ok);
        screens.waitForView(R.id.personal_setting_latersetting_btn, 10000);
        screens.click(R.id.personal_setting_latersetting_btn);
        screens.waitFor(HomePageActivity.class, 10000);
        return screens;
    }

    /** The activity on top. */
    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Lets time pass until the condition holds; fails with the message when it never does. */
    public void waitUntil(String what, BooleanSupplier condition, long timeoutMillis) {
        assertTrue("waiting for " + what + " (screen " + top().getClass().getSimpleName()
                        + ", watch connected " + Watch.get().isConnected() + ", app: connected " + Utils.bMTConnectStatus
                        + ", fix " + Utils.gnssFixProgress + ", mode " + Utils.activityType + ", state " + Utils.measureState + ")",
                runUntil(condition, timeoutMillis));
    }

    public boolean runUntil(final BooleanSupplier condition, long timeoutMillis) {
        return PhoneClock.runUntil(() -> {
            follow();
            return condition.getAsBoolean();
        }, timeoutMillis);
    }

    public void runFor(long millis) {
        runUntil(() -> false, millis);
    }

    /** Waits until the given screen is on top and returns it. */
    public <T extends Activity> T waitFor(Class<T> screen, long timeoutMillis) {
        waitUntil(screen.getSimpleName(), () -> screen.isInstance(top()), timeoutMillis);
        return screen.cast(top());
    }

    /** Waits until the top screen shows the view. */
    public View waitForView(int id, long timeoutMillis) {
        waitUntil("view " + top().getResources().getResourceEntryName(id), () -> {
            View v = top().findViewById(id);
            return v != null && v.isShown();
        }, timeoutMillis);
        return top().findViewById(id);
    }

    /** Taps a view of the top screen. */
    public void click(int id) {
        View view = top().findViewById(id);
        if (view == null) {
            fail("no view " + top().getResources().getResourceEntryName(id) + " on " + top().getClass().getSimpleName());
        }
        view.performClick();
        runFor(200);
    }

    /** Taps the button with this text in the dialog on top. */
    public void tapInDialog(String text) {
        ScreenSteps.tapDialogButton(text);
        runFor(200);
    }

    /** Opens the activities the app started and closes the finished ones. */
    private void follow() {
        boolean changed = true;
        while (changed) {
            changed = false;
            for (int i = stack.size() - 1; i >= 0; i--) {
                Intent next = shadowOf(stack.get(i).get()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    open(next);
                    changed = true;
                    break;
                }
            }
            for (int i = stack.size() - 1; i >= 0 && !changed; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                if (controller.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    if (wasTop) {
                        controller.pause().stop();
                    }
                    controller.destroy();
                    stack.remove(i);
                    if (wasTop && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                    changed = true;
                }
            }
        }
    }

    private void open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

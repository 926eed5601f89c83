/*
 * Stand-in for the watch (a device these machines don't have): the time the phone and the watch
 * share in a run. The watch answers after a real-time delay, and the app itself counts real time
 * with java.util.Timer (its 100 ms pairing steps, 1 s polls, 10 s and 60 s timeouts), while its
 * Handlers run on Robolectric's clock. Letting time pass here runs the main looper and moves
 * Robolectric's clock along with the real one, in small steps, so both kinds of waiting work as on
 * a phone. Tests (and the start command) use it instead of a single idle().
 */
package jp.co.dradania.casiolognote.host.watch;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class PhoneClock {

    private static final long STEP_MS = 10;

    private PhoneClock() {
    }

    /** Lets the given real time pass. */
    public static void runFor(long millis) {
        runUntil(() -> false, millis);
    }

    /**
     * Lets time pass until the condition holds (checked on the main thread after each step) or the
     * time is up; returns whether it holds.
     */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            try {
                Thread.sleep(STEP_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return condition.getAsBoolean();
            }
        }
    }
}

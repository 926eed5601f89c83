/*
 * Runs WifiConnectionController against a WatchAccessPoint started with a fixed SSID and password,
 * serving a temporary folder of log files. A Recorder collects every connection and data callback.
 * Joining means configure, then connect, then idling the main looper so queued state changes are
 * delivered. Downloads finish off the test thread, so tests wait on the Recorder's latch rather
 * than the looper. Most tests join first, request files by MTLogFile name and size, and check
 * names, bytes, results and progress strings. tearDown stops the access point so each test starts
 * its own.
 */
package jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jp.co.dradania.casiolognote.host.WatchAccessPoint;
import jp.co.dradania.casiolognote.main.mtconnectandroid.MTOutdoor.MTConnectionLibrary.Model.MTLogFile;

/**
 * WifiConnectionController against the watch's Wi-Fi stand-in (WatchAccessPoint): join, download,
 * a missing file and cancel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiConnectionControllerTest {
    /**
     * Both go to WatchAccessPoint.start and to configureWifiNetwork, so a join succeeds only when
     * they match there.
     */
    private static final String SSID = "TEST-WATCH-AP";
    private static final String PASS = "test-pass-1234";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Seeded random contents, so a byte-for-byte comparison catches any loss or reordering.
     */
    private byte[] log1;
    private byte[] log2;
    private final Recorder recorder = new Recorder();
    private WifiConnectionController controller;

    /** Records every callback; data callbacks count down a latch. */
    private static class Recorder implements WifiConnectionCallbacks, WifiReceiveDataCallbacks {
        /**
         * Not synchronized, unlike the lists below; the tests read it only after idling the main
         * looper.
         */
        final List<Integer> states = new ArrayList<>();
        /**
         * Each entry is the file name, a colon and the progress as Double.toString prints it, e.g.
         * 1_0.log:100.0.
         */
        final List<String> progress = Collections.synchronizedList(new ArrayList<String>());
        final List<String> names = Collections.synchronizedList(new ArrayList<String>());
        final List<byte[]> data = Collections.synchronizedList(new ArrayList<byte[]>());
        final List<Integer> results = Collections.synchronizedList(new ArrayList<Integer>());
        /**
         * Starts at zero so a data callback never blocks. Tests replace it with a latch sized to
         * the number of files they request. It is volatile because the test thread swaps it while
         * another thread counts it down.
         */
        volatile CountDownLatch done = new CountDownLatch(0);
        /**
         * Read once into a local before use, so a reset to null between the check and the call
         * can't cause a NullPointerException.
         */
        volatile Runnable onProgress;

        @Override
        public void onWifiConnectionStateChange(int newState) {
            states.add(newState);
        }

        @Override
        public void didWifiReceiveLogFileData(String filePath, String fileName, int result) {
            // Only the byte-array form is expected; any call of this one fails the test.
            throw new AssertionError("the path form is not used");
        }

        @Override
        public void didWifiReceiveLogFileData(byte[] bytes, String fileName, int result) {
            names.add(fileName);
            data.add(bytes);
            results.add(result);
            // Counted down last, so all three lists already hold this file's entries when an await
            // returns.
            done.countDown();
        }

        @Override
        public void didWifiReceiveLogFileProgress(String outputFileName, double progress) {
            this.progress.add(outputFileName + ":" + progress);
            Runnable r = onProgress;
            if (r != null) {
                r.run();
            }
        }
    }

    @Before
    public void setUp() throws IOException {
        File folder = tmp.newFolder("watch");
        log1 = randomBytes(10000, 1);
        log2 = randomBytes(3000, 2);
        Files.write(new File(folder, "1_0.log").toPath(), log1);
        Files.write(new File(folder, "2_0.log").toPath(), log2);
        // 8 MiB, large enough that the transfer is still running when cancel is called.
        Files.write(new File(folder, "big.log").toPath(), randomBytes(8 * 1024 * 1024, 3));
        WatchAccessPoint.start(SSID, PASS, folder);
        Application app = RuntimeEnvironment.getApplication();
        controller = new WifiConnectionController(app, recorder);
        // Data callbacks are registered separately from the connection callbacks passed to the
        // constructor.
        controller.setWifiReceiveDataCallbacks(recorder);
    }

    @After
    public void tearDown() {
        WatchAccessPoint.stop();
    }

    private static byte[] randomBytes(int size, long seed) {
        byte[] b = new byte[size];
        // A fixed seed gives the same bytes on every run.
        new Random(seed).nextBytes(b);
        return b;
    }

    /**
     * Only name and size are set; the other MTLogFile fields keep their defaults.
     */
    private static MTLogFile logFile(String name, long size) {
        MTLogFile f = new MTLogFile();
        f.setFileName(name);
        f.setFileSize(size);
        return f;
    }

    private static void idle() {
        // Runs the tasks queued on Robolectric's main looper; every state assertion in these tests
        // follows a call of this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void join() {
        // Configure and connect must both return true, and the resulting state is checked only
        // after the looper has run.
        assertTrue(controller.configureWifiNetwork(SSID, PASS));
        assertTrue(controller.connectWifiNetwork());
        idle();
        // Only the latest state is checked, so any number of intermediate states may come before
        // it.
        assertEquals(Integer.valueOf(3), recorder.states.get(recorder.states.size() - 1));
    }

    @Test
    public void joinReachesState3AndLeavesOnPrevious() {
        join();
        assertTrue(controller.connectPreviousWifiNetwork());
        idle();
        // After connectPreviousWifiNetwork the last state must be 0.
        assertEquals(Integer.valueOf(0), recorder.states.get(recorder.states.size() - 1));
    }

    @Test
    public void wrongPasswordNeverReachesState3() {
        assertTrue(controller.configureWifiNetwork(SSID, "wrong-pass"));
        // The return value is not checked here; the test only requires that state 3 never appears.
        controller.connectWifiNetwork();
        idle();
        assertFalse(recorder.states.contains(3));
    }

    @Test
    public void downloadsTwoFiles() throws InterruptedException {
        join();
        recorder.done = new CountDownLatch(2);
        assertTrue(controller.getMtLogFile(Arrays.asList(logFile("1_0.log", log1.length), logFile("2_0.log", log2.length))));
        // Both data callbacks must arrive within 20 seconds, otherwise await returns false and the
        // test fails.
        assertTrue(recorder.done.await(20, TimeUnit.SECONDS));

        assertEquals(Arrays.asList("1_0.log", "2_0.log"), recorder.names);
        // 0 is the result for a delivered file, in contrast to MT_HTTP_RESPONSE_NOT_FOUND for the
        // missing one below.
        assertEquals(Arrays.asList(0, 0), recorder.results);
        assertArrayEquals(log1, recorder.data.get(0));
        assertArrayEquals(log2, recorder.data.get(1));
        // Each file's progress ends at exactly 100, reported once.
        List<String> progress = new ArrayList<>(recorder.progress);
        // Works on a copy; iterating the synchronized list while callbacks still add to it could
        // throw ConcurrentModificationException.
        assertEquals(1, Collections.frequency(progress, "1_0.log:100.0"));
        assertEquals(1, Collections.frequency(progress, "2_0.log:100.0"));
        // The first file's reports come first and end with its 100; the second's end the list.
        assertEquals(countOf(progress, "1_0.log:") - 1, progress.indexOf("1_0.log:100.0"));
        assertEquals("2_0.log:100.0", progress.get(progress.size() - 1));
    }

    private static int countOf(List<String> list, String prefix) {
        // Counts entries that start with the prefix. The colon in the prefixes keeps one file name
        // from matching another.
        int n = 0;
        for (String s : list) {
            if (s.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void missingFileGivesNotFound() throws InterruptedException {
        join();
        recorder.done = new CountDownLatch(1);
        // The name is one the served folder doesn't hold.
        assertTrue(controller.getMtLogFile(Collections.singletonList(logFile("9_9.log", 100))));
        assertTrue(recorder.done.await(20, TimeUnit.SECONDS));
        assertEquals(Collections.singletonList(MTOutdoorConstants.MT_HTTP_RESPONSE_NOT_FOUND), recorder.results);
        // The data callback still passes a non-null, empty array, and no progress is reported for
        // the missing file.
        assertNotNull(recorder.data.get(0));
        assertEquals(0, recorder.data.get(0).length);
        assertTrue(recorder.progress.isEmpty());
    }

    @Test
    public void cancelStopsTheTransfer() throws InterruptedException {
        join();
        final CountDownLatch started = new CountDownLatch(1);
        // Counts down on the first progress report, so cancel is called while big.log is
        // mid-transfer.
        recorder.onProgress = new Runnable() {
            @Override
            public void run() {
                started.countDown();
            }
        };
        assertTrue(controller.getMtLogFile(Arrays.asList(logFile("big.log", 8 * 1024 * 1024), logFile("1_0.log", log1.length))));
        assertTrue(started.await(20, TimeUnit.SECONDS));
        controller.cancelGetMtLogFile();
        // Gives the download thread a second to stop; any data callback in that time would show up
        // in names.
        Thread.sleep(1000);

        // Neither file completed. big.log never reached 100, and 1_0.log, queued behind it, never
        // reported at all.
        assertTrue(recorder.names.isEmpty());
        List<String> progress = new ArrayList<>(recorder.progress);
        assertFalse(progress.contains("big.log:100.0"));
        assertEquals(0, countOf(progress, "1_0.log:"));
        // The download thread has ended: a new request is taken.
        recorder.onProgress = null;
        // The cleared hook runs no more, and this request passes only if cancel left the
        // controller able to take a new one.
        recorder.done = new CountDownLatch(1);
        assertTrue(controller.getMtLogFile(Collections.singletonList(logFile("2_0.log", log2.length))));
        assertTrue(recorder.done.await(20, TimeUnit.SECONDS));
        // names was empty after the cancel, so it now holds only this file.
        assertEquals(Collections.singletonList("2_0.log"), recorder.names);
    }
}

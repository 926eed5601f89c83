/*
 * Runs pairing end to end against the host Watch. It covers the first-start path from splash
 * through licence to the connected screen, a dropped link that must resend the local time, and a
 * connection that keeps failing. The default time zone is set to America/Regina for every test and
 * restored afterwards, so the local-time bytes the watch receives are predictable.
 * PhoneClock.runUntil advances the app until its condition holds or its limit runs out.
 */
package jp.co.dradania.casiolognote.main.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.host.watch.PhoneClock;
import jp.co.dradania.casiolognote.host.watch.Watch;
import jp.co.dradania.casiolognote.main.PhoneScreens;
import jp.co.dradania.casiolognote.main.ScreenSteps;
import jp.co.dradania.casiolognote.main.application.MTViewerApplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J3: pairing from the pairing screen with the watch stand-in, reached as on the first start, a
 * reconnection, and a pairing that fails.
 */
@RunWith(RobolectricTestRunner.class)
public class MTPairConnectingActivityTest {

    /**
     * Keeps the JVM default zone for tearDown, because TimeZone.setDefault changes it for the
     * whole process and later tests would otherwise run in Regina time.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        ScreenSteps.newProcess();
        zone = TimeZone.getDefault();
        // Regina keeps one offset all year, so the expected bytes do not depend on the date of the
        // run.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Regina"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void pairsSavesTheAddressAndSendsLanguageAndLocalTime() {
        // The first start: licence, then pairing.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // follow waits for the splash screen to start the licence screen and builds that screen
        // for the test.
        LicenseAgreementActivity licence = ScreenSteps.follow(splash, LicenseAgreementActivity.class, 2000).get();
        licence.findViewById(R.id.splash_license_agreement_agree).performClick();
        MTPairConnectingActivity connecting = ScreenSteps.follow(licence, MTPairConnectingActivity.class, 2000).get();
        connecting.findViewById(R.id.mt_pair_conecting_start_btn).performClick();
        // The progress bar appears as soon as the start button is pressed, before the watch has
        // answered.
        assertEquals(View.VISIBLE, connecting.findViewById(R.id.mt_pair_conectingwait_progressBar).getVisibility());

        // The connection gets a 15000 limit, far longer than the screen changes before it.
        ScreenSteps.follow(connecting, MTPairConnectedActivity.class, 15000);

        assertTrue(Watch.get().isConnected());
        // The persisted address must be exactly Watch.ADDRESS.
        assertEquals(Watch.ADDRESS, RuntimeEnvironment.getApplication()
                .getSharedPreferences("PairedMtDevice", Context.MODE_PRIVATE).getString("DeviceAddress", null));
        // Japanese, then UTC-6 (a zone without summer time) in 15-minute steps.
        assertTrue(PhoneClock.runUntil(() -> Watch.get().getValue(Watch.VOICE_LANGUAGE)[0] == 1, 3000));
        // UTC-6 in 15-minute steps is -6 × 4 = -24, the first byte of the local-time value.
        assertTrue(PhoneClock.runUntil(() -> Watch.get().getValue(Watch.LOCAL_TIME_INFORMATION)[0] == -24, 3000));
        // Checks the whole two-byte value, not just the first byte that the wait polled.
        assertArrayEquals(new byte[]{-24, 0}, Watch.get().getValue(Watch.LOCAL_TIME_INFORMATION));
    }

    @Test
    public void aReconnectionSendsTheLocalTimeAgain() {
        PhoneScreens.startAndPair();
        // Zeroing the value means only a fresh write of -24 can satisfy the wait below, not the
        // value left over from pairing.
        Watch.get().setValue(Watch.LOCAL_TIME_INFORMATION, new byte[]{0, 0});
        // Notification 0 starts the local-time retries, and the link drops before the watch
        // answers; the paired app reconnects and sends UTC-6 again.
        MTViewerApplication app = MTViewerApplication.getApplication();
        app.setNotifySettingCallback(0, BluetoothGatt.GATT_SUCCESS);
        app.getDefaultMTOutdoorLibrary().disconnectBLEMTDevice();
        // The 30000 limit covers the drop, the reconnect and the resend together.
        assertTrue(PhoneClock.runUntil(() -> Watch.get().getValue(Watch.LOCAL_TIME_INFORMATION)[0] == -24, 30000));
    }

    @Test
    public void aConnectionThatFailsShowsTheAppsDialog() {
        // Makes every connection attempt fail, so the firmware read can never succeed.
        Watch.get().failConnections(true);
        MTPairConnectingActivity connecting = Robolectric.buildActivity(MTPairConnectingActivity.class).setup().get();
        connecting.findViewById(R.id.mt_pair_conecting_start_btn).performClick();

        // The app retries the firmware read, then gives up and asks to remove the old pairing.
        assertTrue(ScreenSteps.waitForDialog(connecting.getString(R.string.turn_bluetooth_setting), 20000));
        assertEquals(View.GONE, connecting.findViewById(R.id.mt_pair_conectingwait_progressBar).getVisibility());
        // A failed pairing leaves no address saved under DeviceAddress.
        assertEquals(null, RuntimeEnvironment.getApplication()
                .getSharedPreferences("PairedMtDevice", Context.MODE_PRIVATE).getString("DeviceAddress", null));
        // After giving up, the link is expected to be closed.
        assertTrue(PhoneClock.runUntil(() -> !Watch.get().isConnected(), 2000));
    }
}

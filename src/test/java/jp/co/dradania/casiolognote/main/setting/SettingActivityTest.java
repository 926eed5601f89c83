/*
 * Pairs a watch through ScreenSteps, unpairs it from SettingActivity, then pairs again through the
 * connecting screens. Each step is checked on the watch's connection state, the saved address and
 * whether the pair row is clickable. The pair row is clickable only while no watch is paired.
 */
package jp.co.dradania.casiolognote.main.setting;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.host.watch.PhoneClock;
import jp.co.dradania.casiolognote.host.watch.Watch;
import jp.co.dradania.casiolognote.main.ScreenSteps;
import jp.co.dradania.casiolognote.main.bluetooth.MTPairConnectedActivity;
import jp.co.dradania.casiolognote.main.bluetooth.MTPairConnectingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J19: unpairing from the settings forgets and disconnects the watch; pairing opens again and
 * pairs anew.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        // Runs before the test, ahead of the pairing that the test then performs through
        // ScreenSteps.
        ScreenSteps.newProcess();
    }

    @Test
    public void unpairsAndPairsAgain() {
        ScreenSteps.pair();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // While a watch is paired the pair row is not clickable.
        assertFalse(setting.findViewById(R.id.setting_pair_mt_layout).isClickable());

        setting.findViewById(R.id.setting_unpair_mt_layout).performClick();
        assertTrue(ScreenSteps.dialogTexts().contains(setting.getString(R.string.setting_unpair_txt)));
        // Confirms the unpair dialog, whose text must include setting_unpair_txt.
        ScreenSteps.tapDialogButton(setting.getString(R.string.ok));

        assertTrue(PhoneClock.runUntil(() -> !Watch.get().isConnected(), 3000));
        // An empty string, not null: the address key was written empty rather than left unwritten.
        assertEquals("", pairedAddress());
        assertTrue(setting.findViewById(R.id.setting_pair_mt_layout).isClickable());
        // Nothing reconnects to the forgotten watch.
        PhoneClock.runFor(1500);
        assertFalse(Watch.get().isConnected());

        setting.findViewById(R.id.setting_pair_mt_layout).performClick();
        MTPairConnectingActivity connecting = ScreenSteps.follow(setting, MTPairConnectingActivity.class, 2000).get();
        connecting.findViewById(R.id.mt_pair_conecting_start_btn).performClick();
        // Follows pairing through to MTPairConnectedActivity within 15000.
        ScreenSteps.follow(connecting, MTPairConnectedActivity.class, 15000);
        assertTrue(Watch.get().isConnected());
        assertEquals(Watch.ADDRESS, pairedAddress());
    }

    private static String pairedAddress() {
        // Reads the DeviceAddress key of the PairedMtDevice preferences, giving null if it was
        // never written.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PairedMtDevice", Context.MODE_PRIVATE)
                .getString("DeviceAddress", null);
    }
}

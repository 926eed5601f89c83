/*
 * Checks both buttons of the licence screen. Agreeing clears the first-time flag read by
 * Utils.getIsFirstTime, starts MTPairConnectingActivity and finishes. Refusing shows a confirm
 * dialog whose OK finishes without starting anything and leaves the flag set.
 */
package jp.co.dradania.casiolognote.main.bluetooth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.ScreenSteps;
import jp.co.dradania.casiolognote.main.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J2: agreeing stores the LAUNCHED flag and opens pairing; refusing asks first, then OK closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseAgreementActivityTest {

    @Test
    public void agreeStoresFlagAndOpensPairing() {
        LicenseAgreementActivity screen = Robolectric.buildActivity(LicenseAgreementActivity.class).setup().get();
        // A fresh app has not agreed yet, so the flag starts true; this makes the false result
        // after agreeing meaningful.
        assertTrue(Utils.getIsFirstTime(screen));

        screen.findViewById(R.id.splash_license_agreement_agree).performClick();

        assertFalse(Utils.getIsFirstTime(screen));
        assertEquals(MTPairConnectingActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refuseConfirmsThenOkFinishes() {
        LicenseAgreementActivity screen = Robolectric.buildActivity(LicenseAgreementActivity.class).setup().get();
        screen.findViewById(R.id.splash_license_agreement_refuse).performClick();
        assertTrue(ScreenSteps.dialogTexts().contains(screen.getString(R.string.splash_license_agreement_refuse_exit)));

        ScreenSteps.tapDialogButton(screen.getString(R.string.ok));
        assertTrue(screen.isFinishing());
        // No next activity means refusing opens no other screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The flag stays true, so a later start still treats the run as the first.
        assertTrue(Utils.getIsFirstTime(screen));
    }
}

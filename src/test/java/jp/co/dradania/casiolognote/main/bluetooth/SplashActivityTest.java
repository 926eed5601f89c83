/*
 * Checks the launcher's branch on the first-time flag. Without an agreement it starts the licence
 * screen and finishes. After agreeing on a licence screen built from that intent, a second splash
 * goes to HomePageActivity.
 */
package jp.co.dradania.casiolognote.main.bluetooth;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.dradania.casiolognote.R;
import jp.co.dradania.casiolognote.main.homepage.HomePageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1: the launcher opens the licence on a first run and the home page once the licence screen
 * has cleared the LAUNCHED flag.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstRunOpensLicenceThenLaterRunsOpenHome() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent licence = shadowOf(first).getNextStartedActivity();
        assertEquals(LicenseAgreementActivity.class.getName(), licence.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Built from the intent the splash started, so the licence screen runs as it would after a
        // real launch.
        LicenseAgreementActivity agreement = Robolectric.buildActivity(LicenseAgreementActivity.class, licence).setup().get();
        agreement.findViewById(R.id.splash_license_agreement_agree).performClick();

        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Only the flag changed between the two launches, so this result shows the branch follows
        // it.
        assertEquals(HomePageActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}

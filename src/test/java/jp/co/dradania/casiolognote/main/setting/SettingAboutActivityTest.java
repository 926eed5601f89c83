/*
 * Opens SettingActivity, clicks each of its four About rows and builds SettingAboutActivity from
 * the intent each click starts. The operation-guide row must load its URL into a visible WebView.
 * Each other row must show its asset file's text in a TextView, with the WebView gone.
 */
package jp.co.dradania.casiolognote.main.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import jp.co.dradania.casiolognote.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J18: the four About rows of the settings screen open SettingAboutActivity; the guide loads its
 * page, the other three show their asset text.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingAboutActivityTest {

    @Test
    public void guideLoadsItsUrlAndTextsComeFromAssets() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        SettingAboutActivity guide = open(settings, R.id.setting_operation_guide_layout);
        WebView web = (WebView) guide.findViewById(R.id.setting_webview_webview);
        // The expected URL is the app's own string resource, so the check follows any change to
        // that resource.
        assertEquals(guide.getString(R.string.setting_operation_guide_url), shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());

        // rows and assets are matched by index and must keep the same order.
        int[] rows = {R.id.setting_license_agreement_layout, R.id.setting_privacy_policy_layout,
                R.id.setting_technical_license_layout};
        String[] assets = {"license_agreement.txt", "privacy_policy.txt", "technical_license.txt"};
        for (int i = 0; i < rows.length; i++) {
            SettingAboutActivity about = open(settings, rows[i]);
            TextView text = (TextView) about.findViewById(R.id.setting_textview_textview);
            assertEquals(asset(about, assets[i]), text.getText().toString());
            assertEquals(View.GONE, about.findViewById(R.id.setting_webview_webview).getVisibility());
        }
    }

    private static SettingAboutActivity open(SettingActivity settings, int row) {
        // The click is expected to start the About screen. getNextStartedActivity returns that
        // intent, and the activity is built from it so it sees the same extras.
        settings.findViewById(row).performClick();
        return Robolectric.buildActivity(SettingAboutActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private static String asset(SettingAboutActivity activity, String name) throws Exception {
        // The \A delimiter makes next return the whole stream as one token. Scanner.next throws
        // NoSuchElementException on an empty asset.
        try (InputStream in = activity.getAssets().open(name);
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return scanner.next();
        }
    }
}

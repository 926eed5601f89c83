/*
 * Sends screen views and events to Google Analytics. Each call fetches the tracker from
 * MTViewerApplication again and sends exactly one hit.
 */
package jp.co.dradania.casiolognote.main.utils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import jp.co.dradania.casiolognote.main.application.MTViewerApplication;

/**
 * Google Analytics: sends screen views and events through the application's single tracker.
 */
public class GAUtil {

    /**
     * 画面表示を送信
     */
    public static void trackScreen(String screenName) {
        Tracker tracker = MTViewerApplication.getApplication().getDefaultTracker();
        // The screen name is set on the tracker itself, so it stays in place for later hits from
        // that tracker until another screen is tracked.
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * イベントを送信
     */
    public static void trackEvent(String category, String action, String label) {
        Tracker tracker = MTViewerApplication.getApplication().getDefaultTracker();
        // The category, action and label are passed to the builder unchanged.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
}

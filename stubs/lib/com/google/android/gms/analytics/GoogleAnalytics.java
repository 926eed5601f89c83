/*
 * Stand-in for GoogleAnalytics of the Google Analytics for Android SDK
 * (com.google.android.gms.analytics), an online service not used by this build. One instance per
 * process; newTracker makes an in-memory Tracker. No configuration is read and nothing leaves the
 * machine.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    /**
     * The process-wide instance. The context is not kept.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /**
     * A new Tracker for the given tracker configuration (an XML resource id, not read).
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}

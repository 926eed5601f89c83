/*
 * Stand-in for Tracker of the Google Analytics for Android SDK (com.google.android.gms.analytics),
 * an online service not used by this build. send keeps each hit in memory instead of sending it:
 * the hit's parameters (see HitBuilders) plus "screenName", the name last given to setScreenName,
 * when one was given. getSentHits reads them back, oldest first.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    /** Key of the screen name added to every hit sent after setScreenName. */
    public static final String KEY_SCREEN_NAME = "screenName";

    private String screenName;
    private final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();

    Tracker() {
    }

    /**
     * The screen name that goes with the hits sent from now on.
     */
    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Records a hit built by HitBuilders.
     */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<String, String>(params);
        if (screenName != null) {
            hit.put(KEY_SCREEN_NAME, screenName);
        }
        sentHits.add(hit);
    }

    /**
     * Every hit sent so far, oldest first (a copy).
     */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<Map<String, String>>(sentHits);
    }
}

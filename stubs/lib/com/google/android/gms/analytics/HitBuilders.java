/*
 * Stand-in for HitBuilders of the Google Analytics for Android SDK
 * (com.google.android.gms.analytics), an online service not used by this build. The builders make
 * the parameter maps that the stand-in Tracker records: a screen view is {"hitType": "screenview"},
 * an event is {"hitType": "event", "category", "action", "label"} with the values as set.
 */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

    public static final String KEY_HIT_TYPE = "hitType";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_ACTION = "action";
    public static final String KEY_LABEL = "label";

    public static final String HIT_TYPE_SCREEN_VIEW = "screenview";
    public static final String HIT_TYPE_EVENT = "event";

    private HitBuilders() {
    }

    /**
     * A screen view; the screen is the Tracker's current screen name.
     */
    public static class ScreenViewBuilder {

        public ScreenViewBuilder() {
        }

        public Map<String, String> build() {
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put(KEY_HIT_TYPE, HIT_TYPE_SCREEN_VIEW);
            return params;
        }
    }

    /**
     * An event with a category, an action and a label.
     */
    public static class EventBuilder {

        private final Map<String, String> params = new LinkedHashMap<String, String>();

        public EventBuilder() {
            params.put(KEY_HIT_TYPE, HIT_TYPE_EVENT);
        }

        public EventBuilder setCategory(String category) {
            params.put(KEY_CATEGORY, category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put(KEY_ACTION, action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put(KEY_LABEL, label);
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<String, String>(params);
        }
    }
}

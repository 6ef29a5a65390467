// Stands in for Google Analytics' Tracker (com.google.android.gms.analytics.Tracker): each hit is
// kept on the device in GoogleAnalytics.hits, nothing is sent.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class Tracker {
    private final GoogleAnalytics analytics;
    public final int configResId;
    private String screenName;
    private boolean advertisingIdCollection;

    Tracker(GoogleAnalytics analytics, int configResId) {
        this.analytics = analytics;
        this.configResId = configResId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        this.advertisingIdCollection = enabled;
    }

    /** Keeps a copy of the hit with the current screen name ("&cd"), as the real tracker adds it. */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        if (advertisingIdCollection) {
            hit.put("&ate", "1");
        }
        synchronized (analytics.hits) {
            analytics.hits.add(hit);
        }
    }
}

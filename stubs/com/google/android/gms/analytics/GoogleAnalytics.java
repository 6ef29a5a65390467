// Stands in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics), which cannot
// be had here: hits are built and kept on the device, nothing is sent.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    /** Every hit sent by this app's trackers, kept here instead of being dispatched. */
    public final List<Map<String, String>> hits = new ArrayList<>();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The configuration resource (res/xml) is kept only as the tracker's id. */
    public Tracker newTracker(int configResId) {
        return new Tracker(this, configResId);
    }
}

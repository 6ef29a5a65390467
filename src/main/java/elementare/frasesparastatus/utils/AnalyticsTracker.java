/*
 * Lazily builds one analytics tracker per AnalyticsTracker instance, configured from the
 * app_tracker XML resource.
 */
package elementare.frasesparastatus.utils;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import elementare.frasesparastatus.R;

public class AnalyticsTracker {
    private Tracker mTracker;

    /**
     * Synchronized so that two threads calling at once cannot both see null and create two
     * trackers.
     */
    synchronized public Tracker getDefaultTracker(Context context) {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            mTracker = analytics.newTracker(R.xml.app_tracker);
        }
        return mTracker;
    }
}

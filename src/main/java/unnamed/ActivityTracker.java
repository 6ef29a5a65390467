package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The screen in front, held weakly, and whether an interstitial is showing over it. When one is
 * about to show, the screen (if it is an AdsStateListener) is told, so it closes without asking
 * for another.
 */
public final class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    public WeakReference<Activity> currentActivity = null;
    public boolean adShowing = false;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public final void prepareInterstitial() {
        adShowing = true;
        Activity activity = currentActivity != null ? currentActivity.get() : null;
        if (activity instanceof AdsStateListener) {
            ((AdsStateListener) activity).onAdsStateChanged();
        }
    }

    public final void clearActivity() {
        currentActivity = null;
    }
}

package unnamed;

/** A screen told by ActivityTracker that an interstitial is about to show. */
public interface AdsStateListener {
    void onAdsStateChanged();
}

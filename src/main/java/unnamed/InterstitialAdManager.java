/*
 * Holds at most one loaded interstitial for the app. preload starts a load only when no ad is held
 * and none is in flight; its callback either stores the ad or just clears the loading flag. show
 * takes the held ad out of the field before displaying it, so a later preload can fetch a new one.
 * onClosed runs in every case: when no ad is held, when the ad is dismissed, or when it fails to
 * show.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The content interstitial shared by the screens: preload keeps one ad ready, show displays it and
 * runs onClosed once it is closed, or at once when no ad is ready. Main thread only.
 */
public final class InterstitialAdManager {
    public static volatile InterstitialAdManager instance;

    public final Context context;
    public final String adUnitId;
    public InterstitialAd interstitialAd = null;
    public boolean loading = false;

    public InterstitialAdManager(Context context, String adUnitId) {
        // The application context is kept, so the manager holds no reference to a screen.
        this.context = context.getApplicationContext();
        this.adUnitId = adUnitId;
    }

    public static InterstitialAdManager getInstance() {
        return instance;
    }

    public final void preload() {
        // A second call while a load is pending, or while an ad is ready, does nothing, so only
        // one request is ever in flight.
        if (interstitialAd != null || loading) return;
        loading = true;
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                loading = false;
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loading = false;
            }
        });
    }

    public final void show(Activity activity, Runnable onClosed) {
        InterstitialAd ad = interstitialAd;
        if (ad == null) {
            onClosed.run();
            return;
        }
        // The field is cleared before showing, so the same ad is never shown twice and the next
        // preload sees null and loads.
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Both end paths reset adShowing before running onClosed, so the callback always
                // runs with the flag already false.
                ActivityTracker.getInstance().adShowing = false;
                onClosed.run();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                ActivityTracker.getInstance().adShowing = false;
                onClosed.run();
            }
        });
        ActivityTracker.getInstance().prepareInterstitial();
        ad.show(activity);
    }
}

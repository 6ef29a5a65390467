package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.splash.MyApplication;

import java.lang.ref.WeakReference;

/**
 * The splash ad. Loading starts once the ads SDK is initialised; showSplashAd shows it at once if
 * it is loaded, or as soon as the pending load ends. onDismissed runs when the ad is closed or
 * when there is none to show. All of it runs on the main thread.
 */
public final class AdManager {
    public final MyApplication app;
    public volatile boolean showingAd = false;
    public Runnable onShown;
    public Runnable onDismissed;
    public InterstitialAd splashAd;
    public boolean loading = false;
    /** The activity waiting for the load to end, if any. */
    public WeakReference<Activity> pending = null;

    public AdManager(MyApplication app) {
        this.app = app;
        new Thread(new TaskDispatcher(0, this, app)).start();
    }

    public final void loadAd() {
        if (loading || splashAd != null) return;
        loading = true;
        InterstitialAd.load(app, app.getString(R.string.admob_intersticial), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                loading = false;
                splashAd = ad;
                Activity activity = pending != null ? pending.get() : null;
                if (activity != null) show(activity);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loading = false;
                if (pending != null) done();
            }
        });
    }

    public final void showSplashAd(Activity activity, Runnable onDone) {
        onDismissed = onDone;
        if (splashAd != null) {
            show(activity);
            return;
        }
        pending = new WeakReference<>(activity);
        loadAd();
    }

    private void show(Activity activity) {
        pending = null;
        if (activity.isFinishing() || activity.isDestroyed()) {
            done();
            return;
        }
        InterstitialAd ad = splashAd;
        splashAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                if (onShown != null) onShown.run();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                done();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                done();
            }
        });
        showingAd = true;
        ad.show(activity);
    }

    /** The flag is cleared before onDismissed runs, so the splash can navigate from it. */
    private void done() {
        pending = null;
        showingAd = false;
        Runnable callback = onDismissed;
        onDismissed = null;
        if (callback != null) callback.run();
    }
}

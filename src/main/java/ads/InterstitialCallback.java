/*
 * Receives the result of loading an interstitial for EditorTextoActivity and keeps that activity's
 * interstitialAd field in step with it. In mode 1 the field is set on load, and it is cleared on a
 * failed load, a dismissal or a failed show. BackPressCallback reads the field, sets closeAfterAd
 * and shows the ad; the full-screen callback here then finishes the activity, so the screen closes
 * only after the ad is gone.
 */
package ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import elementare.frasesparastatus.ui.usartexto.EditorTextoActivity;

/**
 * Load callback of EditorTextoActivity's interstitial (mode 1): keeps the loaded ad and, when the
 * ad shown after Up is dismissed (or fails to show), closes the screen.
 */
public final class InterstitialCallback extends InterstitialAdLoadCallback {
    public final EditorTextoActivity activity;
    public final int mode;

    public InterstitialCallback(EditorTextoActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        // Only mode 1 stores the ad, so any other mode drops a loaded ad, while a failed load
        // below clears the field in every mode.
        switch (mode) {
            case 1:
                activity.interstitialAd = ad;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Cleared before finishing, so a later back press finds no ad and goes
                        // straight to finish() instead of showing it again.
                        activity.interstitialAd = null;
                        if (activity.closeAfterAd) activity.finish();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                        activity.interstitialAd = null;
                        if (activity.closeAfterAd) activity.finish();
                    }
                });
                break;
        }
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error) {
        activity.interstitialAd = null;
    }
}

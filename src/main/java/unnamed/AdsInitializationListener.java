package unnamed;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Once the ads SDK is ready, the splash ad starts loading. */
public final class AdsInitializationListener implements OnInitializationCompleteListener {
    public final AdManager adManager;

    public AdsInitializationListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        adManager.loadAd();
    }
}

package unnamed;

import androidx.annotation.NonNull;
import androidx.core.splashscreen.SplashScreen;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import elementare.frasesparastatus.ui.diarias.DiariasActivity;
import elementare.frasesparastatus.ui.splash.SplashActivity;

/**
 * 11: keeps the system splash on screen until SplashActivity is done; 1: names the tabs from a
 * titles array; 4: finishes DiariasActivity once its interstitial is over.
 */
public final class SplashKeepCondition implements SplashScreen.KeepOnScreenCondition,
        TabLayoutMediator.TabConfigurationStrategy, Runnable {
    public final Object target;

    public SplashKeepCondition(Object target, int mode) {
        this.target = target;
    }

    @Override
    public final boolean shouldKeepOnScreen() {
        return !((SplashActivity) target).splashDone;
    }

    @Override
    public final void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(((String[]) target)[position]);
    }

    @Override
    public final void run() {
        ((DiariasActivity) target).finish();
    }
}

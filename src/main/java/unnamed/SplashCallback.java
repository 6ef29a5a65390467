package unnamed;

import elementare.frasesparastatus.ui.splash.SplashActivity;
import elementare.frasesparastatus.ui.splash.StartActivity;

/**
 * Leaves the splash screen: mode 0 when the splash ad is done (closed, or none to show), mode 1
 * when the timeout fires. Either way the activity's navigate method runs; its flag keeps the main
 * screen from opening twice.
 */
public final class SplashCallback implements Runnable {
    public final Object activity;

    public SplashCallback(Object activity, int mode) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity instanceof StartActivity) {
            ((StartActivity) activity).openMainActivity();
        } else {
            ((SplashActivity) activity).navigateToMain();
        }
    }
}

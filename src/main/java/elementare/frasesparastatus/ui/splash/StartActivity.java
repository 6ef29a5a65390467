/*
 * Shows the splash layout, then goes straight to MainActivity when offline or when ads should not
 * be shown; otherwise it starts a splash ad and posts a timeout task on a main-thread handler.
 * openMainActivity is the one exit path: the navigated flag lets it run at most once, and it does
 * nothing while the ad manager reports an ad on screen.
 */
package elementare.frasesparastatus.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.main.MainActivity;

import utils.AppUtils;

import unnamed.SplashCallback;

public class StartActivity extends AppCompatActivity {

    public boolean navigated = false;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SplashCallback timeoutTask = new SplashCallback(this, 1);

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_splash);

        if (!AppUtils.isConnected() || !AppUtils.shouldShowAds(getApplicationContext())) {
            openMainActivity();
            return;
        }

        // Fallback: open the main screen if the ad does not finish within 10 seconds
        handler.postDelayed(timeoutTask, 10000L);
        MyApplication.adManager.showSplashAd(this, new SplashCallback(this, 0));
    }

    public final void openMainActivity() {
        // Both the ad callback and the timeout can reach this; the first call made while no ad is
        // showing navigates, and later calls return here.
        if (navigated || MyApplication.adManager.showingAd) return;
        navigated = true;
        // Cancels the pending timeout so it cannot call back after navigation has already
        // happened.
        handler.removeCallbacks(timeoutTask);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}

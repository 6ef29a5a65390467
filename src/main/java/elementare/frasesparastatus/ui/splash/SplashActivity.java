/*
 * Shows the launch screen, then goes to MainActivity either at once or after waiting for a splash
 * ad. onCreate checks for a cellular, Wi-Fi or Ethernet network and navigates straight away if
 * there is none. Otherwise it posts a 3-second timeoutRunnable and asks the shared AdManager to
 * show a splash ad with a SplashCallback. navigateToMain is the single way out: the navigated flag
 * lets it run at most once, and it returns early while the ad manager reports an ad as showing.
 */
package elementare.frasesparastatus.ui.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import elementare.frasesparastatus.ui.main.MainActivity;

import unnamed.SplashCallback;
import unnamed.SplashKeepCondition;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {

    /**
     * The handler is bound to the main looper, so the timeout runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The same instance is both posted and removed, because removeCallbacks matches the runnable
     * by identity.
     */
    public final SplashCallback timeoutRunnable = new SplashCallback(this, 1);

    public boolean navigated = false;

    /**
     * A call made while an ad is showing does nothing and does not set navigated, so a later call
     * can still navigate. The timeout is removed so it cannot fire after the switch.
     */
    public final void navigateToMain() {
        if (navigated) return;
        if (MyApplication.adManager.showingAd) return;
        navigated = true;

        handler.removeCallbacks(timeoutRunnable);
        splashDone = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public boolean splashDone = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        // installSplashScreen and the keep condition are set before super.onCreate, as the splash
        // screen library requires.
        splashScreen.setKeepOnScreenCondition(new SplashKeepCondition(this, 11));
        super.onCreate(savedInstanceState);
        Context context = getApplicationContext();
        boolean internetAvailable = false;
        // Any exception leaves internetAvailable false. If there is no active network,
        // getNetworkCapabilities returns null, which also gives false.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());

                internetAvailable = caps != null && (
                        caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
            }
        } catch (Exception ignore) {
        }

        // Without a connection there is no ad to wait for
        if (!internetAvailable) {
            navigateToMain();
            return;
        }

        // The timeout is 3000 ms.
        handler.postDelayed(timeoutRunnable, 3000);

        MyApplication.adManager.showSplashAd(
                this,
                new SplashCallback(this, 0)
        );
    }

    @Override
    public final void onDestroy() {
        // The AdManager outlives this activity, so its onShown and onDismissed fields are cleared.
        // Otherwise whatever they hold would keep references past onDestroy.
        MyApplication.adManager.onShown = null;
        MyApplication.adManager.onDismissed = null;
        handler.removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }
}

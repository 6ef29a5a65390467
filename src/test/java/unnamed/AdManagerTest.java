/*
 * Tests the shared AdManager held in MyApplication.adManager together with SplashActivity. The
 * first test checks that starting the app initialises the ads SDK and that the splash-ad load that
 * follows reaches its end. The second checks that a splash ad on screen holds back the timeout and
 * that its dismissal opens MainActivity once. Both tests set the shared manager's fields directly,
 * so each one sets the state it relies on before acting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import elementare.frasesparastatus.ui.main.MainActivity;
import elementare.frasesparastatus.ui.splash.MyApplication;
import elementare.frasesparastatus.ui.splash.SplashActivity;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Counts shows and keeps its content callback, so a test can dismiss the ad itself.
     */
    static final class FakeAd extends InterstitialAd {
        FullScreenContentCallback callback;
        int shows;
        @Override public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }
        @Override public void show(Activity activity) { shows++; }
    }

    @Test
    public void theAppStartsTheAdsSdkWhoseReadinessLoadsTheSplashAd() throws Exception {
        AdManager manager = MyApplication.adManager;
        // An array, so that the lambda below can set the flag.
        boolean[] loadEnded = {false};
        manager.pending = new WeakReference<>(null); // as if a splash waited: the failed load then ends it
        manager.onDismissed = () -> loadEnded[0] = true;
        for (int i = 0; i < 500 && !loadEnded[0]; i++) { // TaskDispatcher 0 runs on its own thread
            Thread.sleep(10);
            // MobileAds.initialize posts its completion and InterstitialAd.load posts its no-fill
            // result to the main looper, so the looper must be idled for them to run; the loop
            // gives up after about five seconds.
            ShadowLooper.idleMainLooper();
        }
        assertTrue(loadEnded[0]);
    }

    @Test
    public void theTimeoutWaitsWhileTheSplashAdShowsAndItsDismissalOpensTheMainScreenOnce() {
        FakeAd ad = new FakeAd();
        // Presetting splashAd gives the splash screen an ad to show during setup.
        MyApplication.adManager.splashAd = ad;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(splash);
        assertEquals(1, ad.shows);
        assertTrue(MyApplication.adManager.showingAd);
        // Three seconds pass with the ad on screen, yet no activity starts and splashDone stays
        // false, so the timeout waits.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadow.getNextStartedActivity());
        assertFalse(splash.splashDone);

        ad.callback.onAdDismissedFullScreenContent();
        assertFalse(MyApplication.adManager.showingAd);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Five more seconds bring no second start, so the timeout does not open MainActivity again
        // after the dismissal has done so.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadow.getNextStartedActivity());
    }
}

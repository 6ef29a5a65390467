/*
 * Tests of the splash screen's routes to the home screen: online when the ad ends, online when the
 * ad never loads and the 3-second timeout fires, and offline at once. Each online test fires the
 * other route afterwards and checks that home is not started a second time. The offline test
 * checks that no ad callback was installed.
 */
package elementare.frasesparastatus.ui.splash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import elementare.frasesparastatus.ui.main.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppFlags;
import unnamed.InterstitialAdManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static String next() {
        // Returns the class name of the next started activity and removes that intent, so a later
        // null check sees only newer starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    @Config(qualifiers = "pt-rBR")
    public void onlineOpensHomeOnceWhenAdEndsAndTimeoutFires() {
        // Under the pt-rBR qualifier the application has already set AppFlags.isPortuguese and
        // created the ad manager for this application before the splash opens.
        assertTrue(AppFlags.isPortuguese);
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.adManager.app);
        assertNotNull(InterstitialAdManager.instance);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The stand-in fills no ad: its end (SplashCallback 0) opens home.
        assertEquals(MainActivity.class.getName(), next());
        assertTrue(splash.splashDone && splash.isFinishing());
        // Running the timeout by hand after home has opened must start nothing, because splashDone
        // is already set.
        splash.timeoutRunnable.run();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void onlineOpensHomeOnceAfter3sWhileTheAdStillLoads() {
        MyApplication.adManager.loading = true; // the load never ends: only the timeout (SplashCallback 1) can open home
        long start = SystemClock.uptimeMillis(); // setup() moves the fake clock on a little
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The wait is measured from before setup(), so the time setup() used counts toward the 3
        // seconds. For example, if setup() moved the clock by 10 ms, this idles 2989 ms and stops
        // at 2999 ms, where nothing has started yet.
        ShadowLooper.idleMainLooper(start + 2999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // One more millisecond reaches 3000 ms, when the timeout opens home.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), next());
        // The ad's dismiss callback firing after the timeout must not open home a second time.
        MyApplication.adManager.onDismissed.run();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void offlineOpensHomeAtOnceWithoutAskingForAnAd() {
        Context ctx = RuntimeEnvironment.getApplication();
        // A null active network makes the screen take the offline path.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Runnable untouched = () -> { };
        MyApplication.adManager.onDismissed = untouched;
        // create() alone is enough, since home starts during onCreate when offline.
        Robolectric.buildActivity(SplashActivity.class).create();
        assertEquals(MainActivity.class.getName(), next());
        // onDismissed is still the same object set by the test, so no ad callback was installed.
        assertSame(untouched, MyApplication.adManager.onDismissed);
    }
}

/*
 * Checks how the launch screen hands over to MainActivity under Robolectric. With no active
 * network it must start MainActivity and finish during setup, without waiting. With the default
 * network it must start MainActivity exactly once, after the splash ad step and its timeout have
 * had time to run.
 */
package elementare.frasesparastatus.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import elementare.frasesparastatus.ui.main.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void offlineOpensHomeAtOnce() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network info is how the offline case is made, and it is set before the
        // activity is built so that setup already sees no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlineOpensHomeOnceAfterSplashAdAndTimeout() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Ten seconds of main-looper time let any delayed start run, and the null check below then
        // proves that no second MainActivity start was queued.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertNull(shadow.getNextStartedActivity());
    }
}

/*
 * Resolves the launcher activity from the package manager rather than naming it, builds it, runs
 * pending main-thread work, and checks that it started MainActivity. It then builds MainActivity
 * from that same intent and checks the toolbar title. Finally it prints every non-empty text under
 * the root container; the dump asserts nothing.
 */
package elementare.frasesparastatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import elementare.frasesparastatus.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app from its launcher entry and follows it to the main screen (README: "Start"). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherReachesTheMainScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the launch intent's component, so the test follows whichever
        // activity the manifest marks as launcher.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs the tasks posted to the main looper, so any posted navigation has happened before
        // the started activity is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building from next keeps any extras the launcher screen put on the intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = main.findViewById(R.id.toolbar_top);
        assertEquals("Frases para Status", toolbar.getTitle().toString());
        StringBuilder shown = new StringBuilder("Main screen:");
        collectTexts(main.findViewById(R.id.root_container), shown);
        System.out.println(shown);
    }

    /**
     * Walks the tree depth-first. Each TextView, including subclasses such as Button, adds its
     * text if it has any; a ViewGroup recurses into its children; other views are skipped.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            if (((TextView) view).length() > 0) out.append(" | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

/*
 * Drives SettingsActivity under Robolectric and checks the notification setting and the two link
 * rows. Each test builds the activity through start(), which first swaps any FirebaseApp for one
 * built on the test's context. It then clicks views by id and reads back both the checkbox state
 * and the notification flag stored through SettingsPreferences. The first test also reads, in
 * click order, the ACTION_VIEW intents that the terms and policy rows start.
 */
package elementare.frasesparastatus.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.google.firebase.FirebaseApp;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.preferences.SettingsPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The tests read the notification flag through SettingsPreferences on this same context, so
     * they see what the activity stored.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    private SettingsActivity start() {
        // FirebaseApp outlives the test's app: start from one built on this test's context.
        for (FirebaseApp app : FirebaseApp.getApps(ctx)) app.delete();
        FirebaseApp.initializeApp(ctx);
        // setup() runs create, start and resume, so the click listeners are in place before the
        // test clicks.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void checkboxTurnsNotificationsOffAndRowsOpenPagesInABrowser() {
        SettingsActivity a = start();
        CheckBox cb = a.findViewById(R.id.cb_notifications);
        assertTrue(cb.isChecked());
        cb.performClick();
        // The OR makes this fail if either the box or the stored flag is still on.
        assertFalse(cb.isChecked() || new SettingsPreferences(ctx).getNotificationPermission());
        a.findViewById(R.id.rl_termos).performClick();
        // getNextStartedActivity pops intents in the order they were started, so each one is read
        // right after its click to pair it with its row.
        Intent terms = shadowOf(a).getNextStartedActivity();
        a.findViewById(R.id.rl_politicas).performClick();
        Intent policy = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertTrue(terms.getDataString().endsWith("app-status-termos.html"));
        assertTrue(policy.getDataString().endsWith("app-status-politicas.html"));
    }

    @Test
    public void rowAndCheckboxStayInStep() {
        SettingsActivity a = start();
        CheckBox cb = a.findViewById(R.id.cb_notifications);
        SettingsPreferences prefs = new SettingsPreferences(ctx);
        // The box starts checked, so a tap on the row must clear both the box and the flag. The
        // checkbox tap then turns both back on, which shows that the row and the box write the
        // same flag.
        a.findViewById(R.id.rl_notifications).performClick();
        assertFalse(cb.isChecked() || prefs.getNotificationPermission());
        cb.performClick();
        assertTrue(cb.isChecked() && prefs.getNotificationPermission());
        a.findViewById(R.id.rl_notifications).performClick();
        assertFalse(cb.isChecked() || prefs.getNotificationPermission());
    }
}

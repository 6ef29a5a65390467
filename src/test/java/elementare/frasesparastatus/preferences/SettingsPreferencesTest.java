/*
 * Checks that isFirstTime is true on the first call and false on a later call from a new instance
 * on the same context, so the answer is stored outside the object.
 */
package elementare.frasesparastatus.preferences;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsPreferencesTest {
    @Test
    public void isFirstTimeIsTrueOnce() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertTrue(new SettingsPreferences(ctx).isFirstTime(ctx));
        assertFalse(new SettingsPreferences(ctx).isFirstTime(ctx));
    }
}

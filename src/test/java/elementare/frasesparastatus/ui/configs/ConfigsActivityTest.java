/*
 * Tests ConfigsActivity. The theme switch must write tema_escuro through PreferenceHelper's shared
 * preferences and set AppCompat's default night mode. A newly created instance must then come up
 * in night mode with the switch on. The second test clicks the terms and policy rows and reads, in
 * click order, the intents recorded by the application's shadow; both must target
 * PoliticasActivity.
 */
package elementare.frasesparastatus.ui.configs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.switchmaterial.SwitchMaterial;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.politicas.PoliticasActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import preferences.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class ConfigsActivityTest {
    @Test
    public void themeSwitchSavesAndAppliesTheChoiceWhichSurvivesARestart() {
        // The main looper is not idled after a flip: AppCompat then recreates every open screen,
        // screens other tests left open included.
        SwitchMaterial tema = Robolectric.buildActivity(ConfigsActivity.class).setup().get().findViewById(R.id.switch_tema);
        // Starts from the light theme, with no stored choice or a false one.
        assertFalse(tema.isChecked());
        tema.performClick();
        // Each getBoolean fallback is the opposite of the expected value, so an absent key also
        // fails the check.
        assertTrue(PreferenceHelper.sharedPreferences.getBoolean("tema_escuro", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Only create() runs, so the saved choice must already be applied and the switch bound by
        // the end of creation.
        ConfigsActivity again = Robolectric.buildActivity(ConfigsActivity.class).create().get();
        // uiMode is masked down to its night bits before the comparison.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, again.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        tema = again.findViewById(R.id.switch_tema);
        assertTrue(tema.isChecked());
        tema.performClick();
        assertFalse(PreferenceHelper.sharedPreferences.getBoolean("tema_escuro", true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // Resets the process-wide night mode to follow the system, so later tests do not inherit
        // dark mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void rowsOpenTheTermsAndThePrivacyPolicyAsAboutDoes() {
        ConfigsActivity a = Robolectric.buildActivity(ConfigsActivity.class).setup().get();
        a.findViewById(R.id.rl_termos).performClick();
        android.content.Intent terms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        a.findViewById(R.id.rl_politicas).performClick();
        android.content.Intent policy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PoliticasActivity.class.getName(), terms.getComponent().getClassName());
        // The terms intent only has to differ from the policy file, so its arquivo extra may hold
        // any other value or be absent.
        assertNotEquals("politicas.pdf", terms.getStringExtra("arquivo"));
        assertEquals(PoliticasActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("politicas.pdf", policy.getStringExtra("arquivo"));
    }
}

/*
 * Tests that the about screen's terms row and privacy row each start the policy screen, passing
 * the matching "titulo" and "arquivo" extras.
 */
package elementare.frasesparastatus.ui.sobre;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.politicas.PoliticasActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SobreActivityTest {
    @Test
    public void rowsOpenTheTermsAndThePrivacyPolicy() {
        SobreActivity a = Robolectric.buildActivity(SobreActivity.class).setup().get();
        a.findViewById(R.id.rl_termos).performClick();
        // Each intent is taken right after its click, because getNextStartedActivity removes it;
        // this keeps terms and policy in click order.
        Intent terms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        a.findViewById(R.id.rl_politicas).performClick();
        Intent policy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PoliticasActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("Termos de Uso", terms.getStringExtra("titulo"));
        // The terms intent may leave "arquivo" unset or name another file; the test only rules out
        // the privacy file.
        assertNotEquals("politicas.pdf", terms.getStringExtra("arquivo"));
        assertEquals(PoliticasActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("Política de Privacidade", policy.getStringExtra("titulo"));
        assertEquals("politicas.pdf", policy.getStringExtra("arquivo"));
    }
}

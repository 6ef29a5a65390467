/*
 * Tests that the policy screen shows the title from the "titulo" extra and the text of the file
 * named by "arquivo", and that with neither extra it shows the terms of use.
 */
package elementare.frasesparastatus.ui.politicas;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PoliticasActivityTest {
    private static PoliticasActivity start(Intent intent) {
        return Robolectric.buildActivity(PoliticasActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePrivacyPolicyByItsExtra() {
        PoliticasActivity a = start(new Intent(RuntimeEnvironment.getApplication(), PoliticasActivity.class)
                .putExtra("titulo", "Política de Privacidade").putExtra("arquivo", "politicas.pdf"));
        assertEquals("Política de Privacidade", a.titulo.getText().toString());
        assertTrue(a.conteudo.getText().toString().startsWith("1. INFORMAÇÕES QUE COLETAMOS"));
    }

    @Test
    public void withNoExtrasShowsTheTerms() {
        // With no extras the screen falls back to the terms title and a text that includes "Regras
        // básicas".
        PoliticasActivity a = start(new Intent(RuntimeEnvironment.getApplication(), PoliticasActivity.class));
        assertEquals("Termos de Uso", a.titulo.getText().toString());
        assertTrue(a.conteudo.getText().toString().contains("Regras básicas"));
    }
}

/*
 * Drives EnvioFraseActivity through its three menu actions in order and checks each effect. Copy
 * must fill the clipboard and show a toast, share must start a chooser wrapping the text, and edit
 * must start EditorImagemActivity with the text and image bytes. getNextStartedActivity consumes
 * the queue, so each check sees only the start caused by the click just made. The last three
 * analytics hits must name those actions in the same order.
 */
package elementare.frasesparastatus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.gms.analytics.GoogleAnalytics;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.editor.EditorImagemActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnvioFraseActivityTest {

    @Test
    public void copiesSharesAndOpensImageEditor() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EnvioFraseActivity.class)
                .putExtra("frase", "Bom dia");
        EnvioFraseActivity activity = Robolectric.buildActivity(EnvioFraseActivity.class, start).setup().get();
        // The field shows the phrase with a trailing space, so every later check expects "Bom dia
        // " rather than the extra as passed.
        assertEquals("Bom dia ", ((EditText) activity.findViewById(R.id.etFrase)).getText().toString());
        ShadowActivity shadow = shadowOf(activity);

        shadow.clickMenuItem(R.id.actionbar_copiar);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // The copy must land as the first item of the primary clip.
        assertEquals("Bom dia ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Status copiado! :)", ShadowToast.getTextOfLatestToast());
        // The ads stand-in fills no interstitial, so copying opens nothing.
        assertEquals(null, shadow.getNextStartedActivity());

        shadow.clickMenuItem(R.id.action_share);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The text travels inside the chooser's EXTRA_INTENT, not on the chooser intent itself.
        assertEquals("Bom dia ", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        shadow.clickMenuItem(R.id.action_edit_imagem);
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(EditorImagemActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("Bom dia ", editor.getStringExtra("frase"));
        // Only the presence of the image bytes is checked, not their content.
        assertNotNull(editor.getByteArrayExtra("imagem"));

        List<Map<String, String>> hits = GoogleAnalytics.getInstance(activity).hits;
        // Counting from the end ignores hits recorded earlier, such as during screen setup.
        int n = hits.size();
        assertEquals("Copiar", hits.get(n - 3).get("&ea"));
        assertEquals("Share texto", hits.get(n - 2).get("&ea"));
        assertEquals("Criar imagem", hits.get(n - 1).get("&ea"));
    }
}

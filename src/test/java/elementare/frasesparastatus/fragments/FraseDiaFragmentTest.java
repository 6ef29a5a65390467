/*
 * Hosts FraseDiaFragment in a bare FragmentActivity and reads the phrase it shows. The phrase is
 * checked against the first category of the frases_dia raw JSON, which is read with the fragment's
 * own readTextFile. The test then clicks the share and other-categories buttons and reads the
 * started intents from the host's shadow in click order.
 */
package elementare.frasesparastatus.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.activities.EnvioFraseActivity;
import elementare.frasesparastatus.ui.categorias.CategoriasTabsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FraseDiaFragmentTest {

    @Test
    public void showsPhraseOfFirstCategoryAndOpensShareAndCategories() throws Exception {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        FraseDiaFragment fragment = new FraseDiaFragment();
        // commitNow attaches the fragment and creates its view synchronously, so getView is
        // non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View view = fragment.getView();

        String frase = ((TextView) view.findViewById(R.id.tvFrase)).getText().toString();
        String json = fragment.readTextFile(host.getResources().openRawResource(R.raw.frases_dia));
        String first = new JSONObject(json).getJSONArray("categorias").getJSONObject(0).getJSONArray("frases").toString();
        // JSONObject.quote adds the surrounding quotes and escapes as they appear in the
        // serialized array. The contains check therefore matches a whole quoted element, not a
        // fragment of one.
        assertTrue(first.contains(JSONObject.quote(frase)));

        view.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(EnvioFraseActivity.class.getName(), share.getComponent().getClassName());
        // The share intent must carry exactly the displayed text under the frase extra.
        assertEquals(frase, share.getStringExtra("frase"));

        view.findViewById(R.id.btn_outras_categorias).performClick();
        assertEquals(CategoriasTabsActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}

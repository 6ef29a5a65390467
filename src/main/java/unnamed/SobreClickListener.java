/*
 * Opens PoliticasActivity with a title and a PDF file name as extras. Mode 0 picks the terms;
 * every other mode picks the privacy policy.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import elementare.frasesparastatus.ui.politicas.PoliticasActivity;

/** The terms (0) and privacy policy (1) rows of About and of the settings screen. */
public final class SobreClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public SobreClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Both extras are set on every path before the start, so the target always receives a
        // title and a file.
        Intent intent = new Intent(activity, PoliticasActivity.class);
        switch (mode) {
            case 0:
                intent.putExtra("titulo", "Termos de Uso");
                intent.putExtra("arquivo", "termos.pdf");
                break;
            // This is default, not case 1, so any unknown mode falls back to the privacy policy.
            default:
                intent.putExtra("titulo", "Política de Privacidade");
                intent.putExtra("arquivo", "politicas.pdf");
                break;
        }
        activity.startActivity(intent);
    }
}

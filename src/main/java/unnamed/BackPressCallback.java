/*
 * Registered as enabled through super(true), so it takes every back press while attached. Modes 0
 * and 1 delegate to the screen's own method. Mode 2 is handled inline and shares
 * EditorTextoActivity's interstitialAd, interstitialShown and closeAfterAd with
 * InterstitialCallback.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

import elementare.frasesparastatus.ui.diarias.DiariasActivity;
import elementare.frasesparastatus.ui.frases.FrasesActivity;
import elementare.frasesparastatus.ui.usartexto.EditorTextoActivity;

/** Back: 0 DiariasActivity and 1 FrasesActivity close through their interstitial; 2 EditorTextoActivity does what Up does. */
public final class BackPressCallback extends OnBackPressedCallback {
    public final Object activity;
    public final int mode;

    public BackPressCallback(Object activity, int mode) {
        super(true);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (mode) {
            case 0:
                ((DiariasActivity) activity).closeWithAd();
                return;
            case 1:
                ((FrasesActivity) activity).finishWithAd();
                return;
            default:
                // As Up: the interstitial shows once if one loaded, then the screen closes.
                EditorTextoActivity editor = (EditorTextoActivity) activity;
                // closeAfterAd is set before show(), so InterstitialCallback finishes the screen
                // on dismissal or on a failed show. After that, interstitialShown is true, so any
                // later back press takes the else branch and finishes at once.
                if (editor.interstitialAd != null && !editor.interstitialShown) {
                    editor.closeAfterAd = true;
                    editor.interstitialShown = true;
                    editor.interstitialAd.show(editor);
                } else {
                    editor.finish();
                }
        }
    }
}

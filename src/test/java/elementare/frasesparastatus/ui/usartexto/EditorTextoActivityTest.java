/*
 * Exercises the text editor screen opened with a phrase: the field contents, copying to the
 * clipboard with a snackbar, sharing through a chooser, opening the image editor, and the rules
 * for the interstitial ad when leaving or coming back. Each test opens a fresh activity through
 * open, and load hands that activity a FakeAd as if a load had succeeded, so a test can count
 * shows and fire the dismissal callback itself. The tests require that an ad is shown at most once
 * per activity and that leaving through home or back waits for the dismissal only when an ad is
 * shown.
 */
package elementare.frasesparastatus.ui.usartexto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import ads.InterstitialCallback;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.editor.EditorImagemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EditorTextoActivityTest {

    /** A loaded interstitial that counts its shows. */
    static class FakeAd extends InterstitialAd {
        /**
         * Kept so that a test can call onAdDismissedFullScreenContent itself, acting as the user
         * closing the ad.
         */
        FullScreenContentCallback callback;
        int shows;
        @Override public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }
        /**
         * Counts calls instead of displaying anything, so an assertion that shows equals 1 proves
         * the ad was not shown twice.
         */
        @Override public void show(Activity activity) { shows++; }
    }

    private static ActivityController<EditorTextoActivity> open(String frase) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorTextoActivity.class);
        if (frase != null) intent.putExtra("frase", frase);
        ActivityController<EditorTextoActivity> c = Robolectric.buildActivity(EditorTextoActivity.class, intent).setup();
        // Drains work posted to the main looper during setup, so that callbacks queued by setup
        // have run before the test acts.
        ShadowLooper.idleMainLooper();
        return c;
    }

    private static FakeAd load(EditorTextoActivity a) {
        FakeAd ad = new FakeAd();
        // Passing the fake to onAdLoaded makes the activity hold it as its loaded interstitial,
        // which back, home or a return from sharing can later show.
        new InterstitialCallback(a, 1).onAdLoaded(ad);
        return ad;
    }

    private static void copy(EditorTextoActivity a, String expected) {
        shadowOf(a).clickMenuItem(R.id.actionbar_copiar);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, cm.getPrimaryClip().getItemAt(0).getText().toString());
        // The message is read from the snackbar's own text view, found by the Material library id.
        TextView text = a.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Texto copiado! :)", text.getText().toString());
    }

    @Test
    public void opensWithThePhraseOrEmptyAndIsEditable() {
        EditText field = open("Bom dia").get().findViewById(R.id.et_usar_texto);
        assertEquals("Bom dia", field.getText().toString());
        assertTrue(field.isEnabled() && field.getKeyListener() != null);
        // Without a frase extra the field starts empty.
        assertEquals("", open(null).get().textInput.getText().toString());
    }

    @Test
    public void copyPutsTheFieldOnTheClipboardEvenWhenEmpty() {
        EditorTextoActivity a = open("Bom dia").get();
        a.textInput.setText("Boa noite");
        copy(a, "Boa noite");
        // Copying an empty field still puts a clip with empty text on the clipboard and shows the
        // same snackbar.
        copy(open(null).get(), "");
    }

    @Test
    public void shareAsTextOpensAChooserAndComingBackShowsNoAdWithoutOne() {
        ActivityController<EditorTextoActivity> c = open("Bom dia");
        shadowOf(c.get()).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared intent travels inside the chooser as EXTRA_INTENT and carries the phrase as
        // EXTRA_TEXT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Bom dia", send.getStringExtra(Intent.EXTRA_TEXT));
        // Walks the lifecycle the way a return from the chooser does; with no ad loaded, nothing
        // is shown and the screen stays open.
        c.pause().stop().restart().start().resume();
        assertFalse(c.get().interstitialShown);
        assertFalse(c.get().isFinishing());
    }

    @Test
    public void makeImageOpensTheProgramsEditor() {
        EditorTextoActivity a = open("Bom dia").get();
        shadowOf(a).clickMenuItem(R.id.action_edit_imagem);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EditorImagemActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Bom dia", next.getStringExtra("frase"));
    }

    @Test
    public void leavingClosesAtOnceOrAfterTheAdAndTheBannerIsPlaced() {
        EditorTextoActivity a = open("x").get();
        assertNotNull(a.bannerAd);
        assertEquals(a.adContainer, a.bannerAd.getParent());
        // With no ad loaded, home finishes the activity at once.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());

        a = open("x").get();
        FakeAd ad = load(a);
        // With an ad loaded, back shows it once, and the activity finishes only when the dismissal
        // callback runs.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, ad.shows);
        assertFalse(a.isFinishing());
        ad.callback.onAdDismissedFullScreenContent();
        assertTrue(a.isFinishing());
    }

    @Test
    public void theInterstitialShowsAtMostOnce() {
        ActivityController<EditorTextoActivity> c = open("x");
        FakeAd ad = load(c.get());
        shadowOf(c.get()).clickMenuItem(R.id.action_share);
        c.pause().stop().restart().start().resume();
        assertEquals(1, ad.shows);
        // A dismissal that follows a return from sharing leaves the screen open, unlike a
        // dismissal that follows back.
        ad.callback.onAdDismissedFullScreenContent();
        assertFalse(c.get().isFinishing());
        // Refilling the field with the ad makes a second show possible, so the unchanged count
        // below shows that the once-only rule holds even while an ad is available.
        c.get().interstitialAd = ad;
        c.pause().stop().restart().start().resume();
        shadowOf(c.get()).clickMenuItem(android.R.id.home);
        // Still one show: neither the second return nor home showed the ad again, and home then
        // finishes at once.
        assertEquals(1, ad.shows);
        assertTrue(c.get().isFinishing());
    }
}

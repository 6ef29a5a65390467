/*
 * Shows the phrase from the "frase" extra in an editable field and offers copy, share as plain
 * text, or opening the image editor. When connected, it posts banner setup to the ad container and
 * loads an interstitial. The interstitialShown flag limits the interstitial to one showing per
 * activity instance. It is shown either on the first Up press, with closeAfterAd true, or on
 * returning from the share chooser, with closeAfterAd false. The lifecycle methods pause, resume
 * and destroy the banner and dismiss the snackbar.
 */
package elementare.frasesparastatus.ui.usartexto;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.FrameLayout;

import unnamed.ActionRunnable;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.ActivityTracker;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import unnamed.BackPressCallback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.editor.EditorImagemActivity;

import utils.AppUtils;

import ads.InterstitialCallback;

public class EditorTextoActivity extends AppCompatActivity {
    public AdView bannerAd = null;
    public InterstitialAd interstitialAd = null;
    /**
     * Set true just before each show call, so the two show paths together display the interstitial
     * at most once.
     */
    public boolean interstitialShown = false;
    public EditText textInput = null;
    public FrameLayout adContainer = null;
    public Snackbar snackbar = null;
    /**
     * Set when the share chooser is opened and read in onRestart.
     */
    public boolean sharing = false;
    /**
     * True when the Up press triggered the ad and false when the share return triggered it.
     */
    public boolean closeAfterAd = false;

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_usar_texto);

        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar.setTitle("Usar Frase");
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Held through a WeakReference, so the tracker does not keep this activity in memory after
        // it is destroyed.
        ActivityTracker.getInstance().currentActivity=new java.lang.ref.WeakReference<>(this);

        textInput = findViewById(R.id.et_usar_texto);
        textInput.setText(getIntent().getStringExtra("frase"));

        adContainer = findViewById(R.id.ad_view_container);

        if (AppUtils.isConnected()) {
            // Posted to the container so the banner work runs after the view has been attached and
            // laid out.
            adContainer.post(new ActionRunnable(this,18));
            interstitialShown = false;
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, getString(R.string.admob_intersticial_conteudo), adRequest, new InterstitialCallback(this, 1));
        }

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 2));
    }

    @Override public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editor_texto, menu);
        return true;
    }

    @Override
    public final void onStop() {
        // Dismissed when the screen is no longer visible, so a copy message does not linger after
        // the activity stops.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
            snackbar = null;
        }
        super.onStop();
    }

    private void copiarTexto() {
        if (textInput == null) return;
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Texto", textInput.getText().toString());
        // getSystemService can return null; in that case nothing is copied and no confirmation
        // appears.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            snackbar = Snackbar.make(findViewById(R.id.actionbar_copiar), "Texto copiado! :)", Snackbar.LENGTH_SHORT);
            // Replaces the LENGTH_SHORT duration with exactly 2000 ms.
            snackbar.setDuration(2000);
            snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_FADE);
            snackbar.setBackgroundTint(ContextCompat.getColor(this, R.color.colorPrimary));
            snackbar.setTextColor(ContextCompat.getColor(this, R.color.white));
            snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            snackbar.show();
        }
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // With a loaded interstitial not yet shown, the first Up press shows the ad instead of
            // finishing. A later press, or one made with no ad loaded, finishes directly.
            if (interstitialAd != null && !interstitialShown) {
                closeAfterAd = true;
                interstitialShown = true;
                interstitialAd.show(this);
            } else {
                finish();
            }
        } else if (id == R.id.actionbar_copiar) {
            try {
                copiarTexto();
            } catch (Exception e) {
                // Não faz nada
            }
        } else if (id == R.id.action_edit_imagem) {
            if(textInput == null) return true;
            Intent intent = new Intent(this, EditorImagemActivity.class);
            intent.putExtra("frase", textInput.getText().toString());
            startActivity(intent);
        } else if (id == R.id.action_share) {
            sharing = true;
            if(textInput == null) return true;
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, textInput.getText().toString());
            sendIntent.setType("text/plain");
            Intent shareIntent = Intent.createChooser(sendIntent, "Compartilhar com:");
            startActivity(shareIntent);
        }
        // Every item, including unrecognised ids, is reported as handled.
        return true;
    }

    @Override
    public final void onDestroy() {
        // References are cleared after release so the destroyed activity does not keep ad and view
        // objects reachable.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }

        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAd != null) bannerAd.resume();
    }

    @Override
    public final void onPause() {
        if (bannerAd != null) bannerAd.pause();
        if (snackbar != null && snackbar.isShown()) snackbar.dismiss();
        super.onPause();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Show the interstitial when returning from the share chooser
        if (sharing && interstitialAd != null && !interstitialShown) {
            ActivityTracker.getInstance().prepareInterstitial();
            closeAfterAd = false;
            interstitialShown = true;
            interstitialAd.show(this);
        }
    }
}

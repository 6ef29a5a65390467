/*
 * Shows a daily phrase with tap, use and favorite actions, a title chosen by the hour, and leaves
 * through an interstitial ad on back or up. DiariasViewModel supplies the phrase and favorite
 * state through LiveData and loads the phrase on its executor only when none is held. The closing
 * flag, which onAdsStateChanged also sets from ActivityTracker, lets closeWithAd start the ad only
 * once before the screen finishes. On Android 13 and later it asks for notification permission
 * once, recording the request in shared preferences.
 */
package elementare.frasesparastatus.ui.diarias;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdView;

import elementare.frasesparastatus.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import preferences.PreferenceHelper;
import unnamed.InterstitialAdManager;
import unnamed.SystemBarsHelper;
import unnamed.DiariasClickListener;
import unnamed.DiariasObserver;
import unnamed.BackPressCallback;
import unnamed.SplashKeepCondition;
import unnamed.ActionRunnable;
import unnamed.AdsStateListener;
import unnamed.ActivityTracker;

public class DiariasActivity extends AppCompatActivity implements AdsStateListener {
    public DiariasViewModel viewModel;
    public TextView tvFrase;
    public ImageView ivFavoritar;

    @Override
    public final void onAdsStateChanged() {
        // Mirrors the tracker's adShowing: while an ad is on screen, closing stays true, so a
        // further close request finishes directly instead of showing a second ad.
        this.closing = ActivityTracker.getInstance().adShowing;
    }

    // Flag para evitar disparar o anúncio mais de uma vez
    public boolean closing = false;

    /**
     * Both stay null until assigned elsewhere; each lifecycle method checks for null before
     * touching them.
     */
    public FrameLayout adContainer = null;
    public AdView adView = null;

    /**
     * Back press and up both end here. The first call sets closing and hands this activity and a
     * callback object to the ad manager; any later call, or one made while finishing or destroyed,
     * just finishes.
     */
    public final void closeWithAd() {
        if (closing || isFinishing() || isDestroyed()) {
            finish();
            return;
        }

        closing = true;

        InterstitialAdManager.getInstance().show(this, new SplashKeepCondition(this, 4));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        SystemBarsHelper.setupSystemBars(this);
        setContentView(R.layout.activity_diarias);
        SystemBarsHelper.applyInsets(findViewById(R.id.root_container));

        // A weak reference lets the tracker point at this screen without keeping it alive after
        // destruction; onDestroy clears it.
        ActivityTracker.getInstance().currentActivity = new WeakReference<>(this);

        viewModel = new ViewModelProvider(this).get(DiariasViewModel.class);

        Toolbar toolbar = findViewById(R.id.toolbar_top);

        // Define título dinâmico
        Calendar calendar = Calendar.getInstance();
        // Ranges: hours 6 to 11 give the morning title, 12 to 17 the afternoon one, and any other
        // hour, such as 5 or 18, keeps the night default.
        int hora = calendar.get(Calendar.HOUR_OF_DAY);
        String tituloDinamico = "Frase da Noite"; // padrão
        if (hora >= 6 && hora < 12) {
            tituloDinamico = "Frase da Manh\u00e3";
        } else if (hora >= 12 && hora < 18) {
            tituloDinamico = "Frase da Tarde";
        }

        toolbar.setTitle(tituloDinamico);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        tvFrase = findViewById(R.id.tv_frase);
        ivFavoritar = findViewById(R.id.iv_favoritar);

        // The phrase text, the use button and the favorite icon share one listener class, each
        // with its own index.
        tvFrase.setOnClickListener(new DiariasClickListener(this, 0));
        findViewById(R.id.bt_usar).setOnClickListener(new DiariasClickListener(this, 1));
        ivFavoritar.setOnClickListener(new DiariasClickListener(this, 2));

        viewModel.fraseLiveData.observe(this, new DiariasObserver(this, 0));
        viewModel.favoritoLiveData.observe(this, new DiariasObserver(this, 1));

        // The back callback is registered with this activity as lifecycle owner, so it is removed
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 0));

        final View root = findViewById(R.id.root_container);
        // Posted to the root view, so it runs on the main thread after onCreate returns.
        root.post(new ActionRunnable(this, 10));

        // A phrase the ViewModel already holds, as after a rotation, is reused; only a null value
        // starts a load. postValue makes the loading flag take effect on a later main-thread turn.
        if (viewModel.fraseLiveData.getValue() == null) {
            viewModel.loadingLiveData.postValue(true);
            viewModel.executor.execute(new ActionRunnable(viewModel, 11));
        }

        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); older
        // versions skip the whole block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SharedPreferences preferences = PreferenceHelper.getInstance(this).preferences;
            // The flag records that the request was made, not that it was granted, so the system
            // dialog is requested only once.
            boolean permissionRequested = preferences.getBoolean("notification_permission", false);

            if (!permissionRequested) {
                boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    // Request code 100 must match the check in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.POST_NOTIFICATIONS}, 100);
                } else {
                    // Se já foi concedida, apenas marca como true para não ficar pedindo
                    preferences.edit().putBoolean("notification_permission", true).apply();
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // Obtém o objeto de preferências compartilhadas.
            SharedPreferences preferences = PreferenceHelper.getInstance(this).preferences;

            // Garante que a flag seja salva como 'true', prevenindo futuras solicitações,
            // independentemente de o usuário ter concedido ou negado a permissão.
            preferences.edit().putBoolean("notification_permission", true).apply();
        }
    }

    @Override
    public final void onPause() {
        // Pause, resume and destroy are forwarded to the AdView so its activity follows this
        // screen's lifecycle.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        InterstitialAdManager.getInstance().preload();
    }

    @Override
    public final void onDestroy() {
        ActivityTracker.getInstance().clearActivity();
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (adContainer != null) {
            // Removing the container's children detaches the banner, so nothing in the layout
            // still holds it after destroy.
            adContainer.removeAllViews();
            adContainer = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            closeWithAd();
        }
        // Returns true for every item, so none reaches the superclass handler; only home has an
        // effect.
        return true;
    }

}

/*
 * Sets up the screen that acts on an image passed in the "imageUri" extra. Six buttons each get a
 * ShareButtonClickListener that holds this activity and an index, and an ActionRunnable is posted
 * to the root view. When a URI is present, the buttons are disabled and the URI is handed to a
 * TaskDispatcher on a single-thread executor. setButtonsEnabled switches all buttons between
 * enabled and a dimmed, disabled look. The lifecycle methods pause, resume and destroy the ad
 * view, dismiss the snackbar, stop the executor and recycle the bitmap.
 */
package elementare.frasesparastatus.ui.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import elementare.frasesparastatus.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ActionRunnable;
import unnamed.AppFlags;
import unnamed.ShareButtonClickListener;
import unnamed.SystemBarsHelper;
import unnamed.TaskDispatcher;

public class ShareActivity extends AppCompatActivity {

    /**
     * sharedBitmap, adView and snackbar are never assigned in this class, which is why onPause,
     * onResume and onDestroy check each one for null.
     */
    public Bitmap sharedBitmap = null;
    public AdSize adSize = null;
    public FrameLayout adViewContainer = null;
    public AdView adView;
    public FrameLayout adContainer;
    public TextView whatsappButton;
    public TextView facebookButton;
    public TextView instagramButton;
    public TextView telegramButton;
    public TextView shareImageButton;
    public TextView downloadButton;
    public Snackbar snackbar = null;
    /**
     * The executor runs its tasks one at a time in submission order, off the main thread. Each
     * activity instance creates its own executor and shuts it down in onDestroy.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public boolean sharing = false;

    /**
     * Each button is checked for null, so this can be called before onCreate has looked up the
     * views. Example: enabled=false gives alpha 0.4, so buttons appear at 40 percent opacity and
     * ignore taps.
     */
    public final void setButtonsEnabled(boolean enabled) {
        float alpha = enabled ? 1.0f : 0.4f;

        if (whatsappButton != null) {
            whatsappButton.setEnabled(enabled);
            whatsappButton.setAlpha(alpha);
        }

        if (facebookButton != null) {
            facebookButton.setEnabled(enabled);
            facebookButton.setAlpha(alpha);
        }

        if (instagramButton != null) {
            instagramButton.setEnabled(enabled);
            instagramButton.setAlpha(alpha);
        }

        if (telegramButton != null) {
            telegramButton.setEnabled(enabled);
            telegramButton.setAlpha(alpha);
        }

        if (shareImageButton != null) {
            shareImageButton.setEnabled(enabled);
            shareImageButton.setAlpha(alpha);
        }

        if (downloadButton != null) {
            downloadButton.setEnabled(enabled);
            downloadButton.setAlpha(alpha);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        SystemBarsHelper.setupSystemBars(this);
        setContentView(R.layout.activity_share);
        View root = findViewById(R.id.root_container);
        SystemBarsHelper.applyInsets(root);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("Usar Imagem");

        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // adViewContainer and adContainer refer to the same FrameLayout. onDestroy clears only
        // adContainer.
        adContainer = findViewById(R.id.ad_view_container);
        adViewContainer = adContainer;
        whatsappButton = findViewById(R.id.bt_whatsapp);
        facebookButton = findViewById(R.id.bt_facebook);
        instagramButton = findViewById(R.id.bt_instagram);
        telegramButton = findViewById(R.id.bt_telegram);
        shareImageButton = findViewById(R.id.bt_share);
        downloadButton = findViewById(R.id.bt_download);
        // App-specific share targets are only offered to Portuguese-speaking users
        if (!AppFlags.isPortuguese) {
            whatsappButton.setVisibility(View.GONE);
            facebookButton.setVisibility(View.GONE);
            instagramButton.setVisibility(View.GONE);
            telegramButton.setVisibility(View.GONE);
        }
        // Each listener gets this activity and a distinct index from 0 to 5, in button order, so
        // one listener class serves all six buttons.
        whatsappButton.setOnClickListener(new ShareButtonClickListener(this, 0));
        facebookButton.setOnClickListener(new ShareButtonClickListener(this, 1));
        instagramButton.setOnClickListener(new ShareButtonClickListener(this, 2));
        telegramButton.setOnClickListener(new ShareButtonClickListener(this, 3));
        shareImageButton.setOnClickListener(new ShareButtonClickListener(this, 4));
        downloadButton.setOnClickListener(new ShareButtonClickListener(this, 5));
        Runnable loadAdRunnable = new ActionRunnable(this, 25);
        View rootContainerView = findViewById(R.id.root_container);
        // View.post queues the runnable on the main thread, so it runs after onCreate returns
        // rather than inline.
        rootContainerView.post(loadAdRunnable);
        String uriString = getIntent().getStringExtra("imageUri");
        // With no URI, the buttons stay enabled and no background task is started.
        if (uriString == null) return;
        // Buttons stay disabled until the image has been loaded in the background
        setButtonsEnabled(false);
        // The dispatcher runs on the executor thread, not the main thread, so any view changes it
        // makes must be posted back to the main thread.
        TaskDispatcher taskDispatcher = new TaskDispatcher(16, this, uriString);
        executor.execute(taskDispatcher);
    }

    @Override
    public final void onPause() {
        // The ad view is paused and a visible snackbar is dismissed before super.onPause.
        if (adView != null) adView.pause();
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    public final void onDestroy() {
        // shutdownNow interrupts a task that is still running and drops queued ones, but it does
        // not wait for the running task to finish.
        executor.shutdownNow();
        // The isRecycled check prevents a second recycle. Setting the field to null makes later
        // null checks treat the bitmap as gone.
        if (sharedBitmap != null && !sharedBitmap.isRecycled()) {
            sharedBitmap.recycle();
            sharedBitmap = null;
        }
        if (adView != null) {
            adView.destroy();
            adView = null;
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
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();

        // true is returned for every item, so items other than the up arrow are consumed without
        // action.
        if (itemId == android.R.id.home)
            finish();
        return true;
    }
}

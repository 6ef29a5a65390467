/*
 * Lists the phrases of one category named by the intent extras "categoria" and "arquivo". The view
 * model loads them on its executor, and the activity observes phrasesLiveData, while a
 * PaginationScrollListener bound to the adapter watches the RecyclerView. onAdsStateChanged copies
 * ActivityTracker's adShowing value into the closing flag. Leaving through the toolbar goes
 * through finishWithAd, which shows an interstitial on the first try. Banner ads, whether single
 * or in adViews, follow the pause, resume and destroy callbacks.
 */
package elementare.frasesparastatus.ui.frases;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import elementare.frasesparastatus.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ActionRunnable;
import unnamed.ActivityCallback;
import unnamed.ActivityTracker;
import unnamed.AdapterCallback;
import unnamed.AdsStateListener;
import unnamed.BackPressCallback;
import unnamed.InterstitialAdManager;
import unnamed.LiveDataObserver;
import unnamed.LoadPhrasesTask;
import unnamed.PaginationScrollListener;
import unnamed.PhraseAdapter;
import unnamed.SystemBarsHelper;

public class FrasesActivity extends AppCompatActivity implements AdsStateListener {

  public FrasesViewModel viewModel;

  public PhraseAdapter adapter;
  public FrameLayout adContainer;
  public AdView adView = null;
  public final ArrayList<AdView> adViews = new ArrayList<>();
  public boolean closing;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    EdgeToEdge.enable(this);
    SystemBarsHelper.setupNavigationBar(this);
    setContentView(R.layout.activity_frases);
    SystemBarsHelper.applyInsets(findViewById(R.id.root_container));

    // The tracker holds this activity only through a weak reference, so it does not keep the
    // activity alive. onDestroy calls clearActivity.
    ActivityTracker.getInstance().currentActivity = new WeakReference<>(this);

    viewModel = new ViewModelProvider(this).get(FrasesViewModel.class);

    Intent intent = getIntent();
    String category = intent.getStringExtra("categoria");

    Toolbar toolbar = findViewById(R.id.toolbar_top);
    // A missing category gives an empty title instead of null.
    toolbar.setTitle(category != null ? category : "");
    setSupportActionBar(toolbar);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    RecyclerView recyclerView = findViewById(R.id.rv_list);
    LinearLayoutManager llm = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(llm);

    adapter =
        new PhraseAdapter(
            this,
            new AdapterCallback(this, 3));

    adapter.primaryCallback = new ActivityCallback(this);
    adapter.secondaryCallback = new ActivityCallback(this);

    recyclerView.setAdapter(adapter);
    recyclerView.addOnScrollListener(new PaginationScrollListener(adapter));

    viewModel.phrasesLiveData.observe(this, new LiveDataObserver(this, 2));

    getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, 1));

    String arquivo = intent.getStringExtra("arquivo");

    // Both extras are needed; if either is absent, no load task is queued from here.
    if (category != null && arquivo != null) {
      viewModel.executor.execute(new LoadPhrasesTask(viewModel, category, arquivo, 2));
    }

    // Posted to the root view so it runs on the main thread after onCreate returns, not during it.
    findViewById(R.id.root_container).post(new ActionRunnable(this, 17));
  }

  @Override
  public void onAdsStateChanged() {
    this.closing = ActivityTracker.getInstance().adShowing;
  }

  /**
   * The first call marks closing and hands off to the interstitial manager. Any later call, or a
   * call while the activity is already finishing or destroyed, finishes right away. Example: the
   * first tap on up sets closing to true and shows the ad; a second tap before the callback acts
   * calls finish directly.
   */
  public final void finishWithAd() {
    if (this.closing || this.isFinishing() || this.isDestroyed()) {
      finish();
      return;
    }

    this.closing = true;

    InterstitialAdManager.getInstance().show(this, new ActivityCallback(this));
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      finishWithAd();
      return true;
    }
    return true;
  }

  @Override
  protected void onPause() {
    if (adView != null) adView.pause();
    for (AdView adView : adViews) adView.pause();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (adView != null) adView.resume();
    for (AdView adView : adViews) adView.resume();
  }

  @Override
  protected void onDestroy() {
    // Clears the tracker first so it stops referring to this activity while it is torn down.
    ActivityTracker.getInstance().clearActivity();

    if (adView != null) {
      adView.destroy();
      adView = null;
    }

    for (AdView adView : adViews) adView.destroy();
    // Emptied after destroying so the list holds no destroyed ads.
    adViews.clear();

    if (adContainer != null) {
      adContainer.removeAllViews();
      adContainer = null;
    }
    super.onDestroy();
  }
}

/*
 * Home screen: two category cards get CategoryClickListener handlers, and the options menu opens
 * the about screen, the favorites list or a share sheet. A PostLaunchTask is posted to the root
 * view after setup. Each onRestart counts a return visit in SharedPreferences. When
 * AppFlags.reviewEnabled is set, it asks for a Google Play in-app review at chosen counts, reusing
 * a cached ReviewInfo or requesting one first. A banner ad, when present, follows pause, resume
 * and destroy.
 */
package elementare.frasesparastatus.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.favoritos.FavoritosActivity;
import elementare.frasesparastatus.ui.sobre.SobreActivity;

import unnamed.AppFlags;
import unnamed.CategoryClickListener;
import unnamed.PostLaunchTask;
import unnamed.ReviewCompleteListener;
import unnamed.SystemBarsHelper;

public class MainActivity extends AppCompatActivity {

  public FrameLayout adContainer = null;
  public AdView adView = null;
  public AdSize adSize = null;
  public FrameLayout adSlotContainer = null;

  public ReviewManager reviewManager = null;
  public ReviewInfo reviewInfo = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    EdgeToEdge.enable(this);

    SystemBarsHelper.setupNavigationBar(this);

    setContentView(R.layout.activity_main);
    SystemBarsHelper.applyInsets(findViewById(R.id.root_container));

    Toolbar toolbar = findViewById(R.id.toolbar_top);
    toolbar.setTitle("Frases para Status");
    setSupportActionBar(toolbar);

    CardView cardDay = findViewById(R.id.cv_day);
    cardDay.setOnClickListener(new CategoryClickListener(this, 0));

    CardView cardGallery = findViewById(R.id.cv_gallery);
    cardGallery.setOnClickListener(new CategoryClickListener(this, 1));

    Context context = this.getApplicationContext();
    // Falls back to the activity when there is no application context, so the review manager
    // always gets a context.
    if (context == null) context = this;

    this.reviewManager = ReviewManagerFactory.create(context);

    findViewById(R.id.root_container).post(new PostLaunchTask(this, 0));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == R.id.action_configuracoes) {
      Intent intent = new Intent(this, SobreActivity.class);
      startActivity(intent);
    } else if (id == R.id.action_indicar) {
      // Sends the invite as plain text with a subject to an app that handles ACTION_SEND.
      Intent sendIntent = new Intent(Intent.ACTION_SEND);
      sendIntent.setType("text/plain");
      sendIntent.putExtra(Intent.EXTRA_SUBJECT, "App Frases para Status");
      String message =
          "Estou usando este app para compartilhar frases e acho que você pode gostar.\n\n"
              + "Disponível na Play Store: https://play.google.com/store/apps/details?id="
              + "elementare.frasesparastatus"
              + "\n";
      sendIntent.putExtra(Intent.EXTRA_TEXT, message);
      startActivity(sendIntent);
    } else if (id == R.id.action_favoritas) {
      Intent intent = new Intent(this, FavoritosActivity.class);
      startActivity(intent);
    }

    return true;
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    // onRestart runs when the activity returns after being stopped, not on first launch, so the
    // first return stores 1.
    SharedPreferences prefs = getSharedPreferences("app_review_prefs", MODE_PRIVATE);
    int count = prefs.getInt("main_visit_count", 0) + 1;
    // apply writes in the background while the count already in memory is used below. The count
    // grows even when reviews are off or there is no manager.
    prefs.edit().putInt("main_visit_count", count).apply();
    if (AppFlags.reviewEnabled) {
      if (this.reviewManager == null) return;
      // A review is asked for on returns 2, 4 and 7, then on 20, 40, 60 and every later multiple
      // of 20; for example, 10 and 30 are skipped.
      if (count == 2 || count == 4 || count == 7 || (count > 10 && count % 20 == 0)) {
        if (this.reviewInfo != null) {
          launchReview(this.reviewInfo);
        } else {
          // Without a cached ReviewInfo, the request's result goes to ReviewCompleteListener
          // instead of launching directly.
          this.reviewManager
              .requestReviewFlow()
              .addOnCompleteListener(
                  new ReviewCompleteListener(this, 0));
        }
      }
    }
  }

  public final void launchReview(ReviewInfo reviewInfo) {
    // Does nothing without a manager or once the activity is finishing or destroyed, since the
    // review flow is shown over this activity.
    if (this.reviewManager == null || isFinishing() || isDestroyed()) return;
    this.reviewManager.launchReviewFlow(this, reviewInfo).addOnCompleteListener(new ReviewCompleteListener(this, 1));
  }

  @Override
  protected void onPause() {
    if (adView != null) adView.pause();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (adView != null) this.adView.resume();
  }

  @Override
  protected void onDestroy() {
    if (adView != null) {
      adView.destroy();
      adView = null;
    }

    if (adContainer != null) {
      adContainer.removeAllViews();
      adContainer = null;
    }

    super.onDestroy();
  }
}

/*
 * Shows the saved favorite phrases in a vertical list. onCreate builds the edge-to-edge layout and
 * the toolbar, wires a FavoritesAdapter that starts empty, and registers an observer on the view
 * model's favoritesLiveData so later values reach the screen. The first load is queued on the view
 * model's executor only when that LiveData has no value yet, so a recreated activity reuses what
 * the view model kept. The toolbar's up arrow finishes the activity. The lifecycle methods pause,
 * resume and release an optional banner ad and drop view references.
 */
package elementare.frasesparastatus.ui.favoritos;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import elementare.frasesparastatus.R;

import java.util.ArrayList;

import unnamed.ActionRunnable;
import unnamed.FavoriteActionListener;
import unnamed.FavoritesAdapter;
import unnamed.LiveDataObserver;
import unnamed.SystemBarsHelper;

public class FavoritosActivity extends AppCompatActivity {

    public FavoritosViewModel viewModel;
    public RecyclerView recyclerView;
    public FavoritesAdapter adapter;
    public TextView emptyText;
    public FrameLayout adContainer = null;
    public AdView adView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1. Habilita o modo "borda a borda"
        EdgeToEdge.enable(this);

        // 2. Ajusta a barra de navegação
        SystemBarsHelper.setupNavigationBar(this);

        // Must run before the findViewById calls and the insets call below, because those views
        // exist only after the layout is inflated.
        setContentView(R.layout.activity_favoritos);

        // 3. Aplica o padding dos insets ao container raiz
        SystemBarsHelper.applyInsets(findViewById(R.id.root_container));

        // Scoped to this activity, so the same instance and its LiveData value survive a
        // configuration change such as rotation.
        viewModel = new ViewModelProvider(this).get(FavoritosViewModel.class);

        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar.setTitle("Minhas Favoritas");
        setSupportActionBar(toolbar);

        // 1. Habilitar DisplayHomeAsUpEnabled (ícone "voltar")
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        adContainer = findViewById(R.id.ad_view_container);
        emptyText = findViewById(R.id.tv_sem_favoritas);

        recyclerView = findViewById(R.id.rv_favoritos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter starts with an empty list, and items arrive through the observer registered
        // below.
        adapter = new FavoritesAdapter(this, new ArrayList<>(), new FavoriteActionListener(this, 2));
        recyclerView.setAdapter(adapter);

        // Registered before the null check, so a value kept from an earlier instance is delivered
        // to this observer once the activity is started.
        viewModel.favoritesLiveData.observe(this, new LiveDataObserver(this, 1));

        // disparar carregamento inicial apenas se o LiveData ainda não tiver dados
        if (viewModel.favoritesLiveData.getValue() != null) {
            return;
        }
        viewModel.executor.execute(new ActionRunnable(viewModel, 14));
    }

    // 3. Handler para o clique no ícone "voltar" (home)
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish(); // fecha a atividade
            return true;
        }
        return true;
    }

    @Override protected void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, mirroring the
        // order of the activity's own callbacks; it is null-checked because the ad may never have
        // been created.
        if (this.adView != null) this.adView.pause();
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        if (this.adView != null) this.adView.resume();
    }

    /**
     * Destroys the ad and empties its container before super.onDestroy, then nulls the fields so
     * the finished activity no longer points at its views.
     */
    @Override protected void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
        }
        if (this.adContainer != null) {
            this.adContainer.removeAllViews();
            this.adContainer = null;
        }
        if (this.recyclerView != null) {
            this.recyclerView = null;
        }
        super.onDestroy();
    }
}

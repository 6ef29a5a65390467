/*
 * Shows categories in two swipeable tabs, themes and authors, through a ViewPager2 linked to a
 * TabLayout, with a toolbar search field and an up button. onCreate builds the layout and obtains
 * the CategoriasViewModel scoped to this activity. onCreateOptionsMenu passes the search field's
 * query and expand events to listener objects that receive this activity. onPause and onResume
 * keep the keyboard from lingering, and onResume also preloads an interstitial ad.
 */
package elementare.frasesparastatus.ui.categorias;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import elementare.frasesparastatus.R;

import unnamed.CategoriasPagerAdapter;
import unnamed.SearchExpandListener;
import unnamed.SearchQueryListener;
import unnamed.InterstitialAdManager;
import unnamed.SystemBarsHelper;
import unnamed.SplashKeepCondition;

public class CategoriasTabsActivity extends AppCompatActivity {
    public CategoriasViewModel viewModel;

    public SearchView searchView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Edge-to-edge drawing is turned on before the layout is set, so the root container's
        // insets can only be handled after setContentView makes it findable.
        EdgeToEdge.enable(this);
        SystemBarsHelper.setupSystemBars(this);
        setContentView(R.layout.activity_categorias);
        SystemBarsHelper.applyInsets(findViewById(R.id.root_container));

        viewModel = new ViewModelProvider(this).get(CategoriasViewModel.class);

        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar.setTitle(getString(R.string.titulo_lista));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Titles for the two tabs, in tab order; they go to the tab configuration object given to
        // TabLayoutMediator.
        String[] titulos = new String[]{"TEMAS", "AUTORES"};

        ViewPager2 viewPager = findViewById(R.id.pager_categorias);
        viewPager.setAdapter(new CategoriasPagerAdapter(this));
        TabLayout tabLayout = findViewById(R.id.tab_categorias);

        // attach() creates the tabs from the pager's adapter and keeps tab selection and swipes in
        // sync; it needs the adapter set first, as it is above.
        new TabLayoutMediator(tabLayout, viewPager, new SplashKeepCondition(titulos, 1)).attach();

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_categorias, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Both lookups are null-checked, so a menu without the search item or without an action
        // view still inflates; the expand listener is set even when the view is missing.
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
            if (searchView != null) {
                searchView.setQueryHint(getString(R.string.buscar));
                searchView.setOnQueryTextListener(new SearchQueryListener(this));
            }
            searchItem.setOnActionExpandListener(new SearchExpandListener(this));
        }
        return true;
    }

    @Override
    public final void onPause() {
        // The keyboard is hidden before leaving, so it does not stay open over the next screen.
        androidx.core.view.WindowInsetsControllerCompat windowInsetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        windowInsetsController.hide(WindowInsetsCompat.Type.ime());
        super.onPause();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up in the toolbar just finishes this screen, with no interstitial ad.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // searchView stays null until the options menu exists; clearing focus on return keeps the
        // field from reopening the keyboard.
        if (searchView != null) {
            searchView.clearFocus();
        }
        InterstitialAdManager.getInstance().preload();
    }

}

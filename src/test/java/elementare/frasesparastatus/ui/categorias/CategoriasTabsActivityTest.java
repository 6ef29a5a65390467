/*
 * Tests CategoriasTabsActivity and the static helpers of CategoriasViewModel. open() builds the
 * activity, waits for work queued on the view model's executor, then drains the main looper so the
 * loaded lists are delivered. The tests then read temasFiltrados and autoresFiltrados through
 * names(). Search is driven through the toolbar's search item and the activity's searchView.
 * filterList and parseCategorias are called directly with hand-written JSON and a
 * MediatorLiveData.
 */
package elementare.frasesparastatus.ui.categorias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import elementare.frasesparastatus.FreshSingletons;
import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.frases.FrasesActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CategoriaItem;

@RunWith(RobolectricTestRunner.class)
public class CategoriasTabsActivityTest {
    /**
     * The unfiltered lists, in display order, that both tabs and the collapsed search must show.
     */
    private static final List<String> TEMAS = Arrays.asList("Amor", "Amizade", "Motivação", "Vida");
    private static final List<String> AUTORES = Arrays.asList("Ana Clara", "João Pedro", "Marta Lima");

    @Before
    public void freshSingletons() throws Exception {
        FreshSingletons.reset();
    }

    private static CategoriasTabsActivity open() throws Exception {
        CategoriasTabsActivity activity = Robolectric.buildActivity(CategoriasTabsActivity.class).setup().get();
        // Waiting on an empty task returns once the tasks queued before it have run, given an
        // executor that runs tasks in order. The five-second timeout bounds a hang.
        activity.viewModel.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        // Delivers the values that the loader posted to the main thread.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Uses raw types and casts each element to CategoriaItem. It throws if the LiveData holds no
     * list or holds other kinds of items.
     */
    private static List<String> names(LiveData data) {
        List<String> names = new ArrayList<>();
        for (Object item : (List) data.getValue()) names.add(((CategoriaItem) item).nome);
        return names;
    }

    @Test
    public void tabsListTheCategoriesAndATapOpensItsPhrases() throws Exception {
        CategoriasTabsActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tab_categorias);
        assertEquals("TEMAS", tabs.getTabAt(0).getText());
        assertEquals("AUTORES", tabs.getTabAt(1).getText());
        assertEquals(TEMAS, names(activity.viewModel.temasFiltrados));
        assertEquals(AUTORES, names(activity.viewModel.autoresFiltrados));

        ViewPager2 pager = activity.findViewById(R.id.pager_categorias);
        // ViewPager2's first child is its internal RecyclerView, and that view's first child is
        // the current page, itself a RecyclerView of TextView rows.
        RecyclerView page = (RecyclerView) ((RecyclerView) pager.getChildAt(0)).getChildAt(0);
        TextView first = (TextView) page.getChildAt(0);
        assertEquals("Amor", first.getText().toString());
        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrasesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Amor", next.getStringExtra("categoria"));
        // The arquivo extra ties a tap on a theme row to temas.json.
        assertEquals("temas.json", next.getStringExtra("arquivo"));
    }

    @Test
    public void searchFiltersBothListsAndCollapsingShowsThemAll() throws Exception {
        CategoriasTabsActivity activity = open();
        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar_top)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        // Matching ignores case: AM finds Amor and Amizade, and no author name contains it.
        activity.searchView.setQuery("AM", false);
        assertEquals(Arrays.asList("Amor", "Amizade"), names(activity.viewModel.temasFiltrados));
        assertEquals(Arrays.asList(), names(activity.viewModel.autoresFiltrados));
        // The new query replaces the previous one rather than narrowing it, so lima still finds
        // Marta Lima.
        activity.searchView.setQuery("lima", false);
        assertEquals(Arrays.asList("Marta Lima"), names(activity.viewModel.autoresFiltrados));
        // Collapsing the search item restores both full lists.
        search.collapseActionView();
        assertEquals(TEMAS, names(activity.viewModel.temasFiltrados));
        assertEquals(AUTORES, names(activity.viewModel.autoresFiltrados));
    }

    @Test
    public void filterListKeepsOnNullListShowsAllOnBlankAndMatchesSubstrings() throws Exception {
        MediatorLiveData out = new MediatorLiveData();
        // With a null list the output is not touched, so here it stays unset.
        CategoriasViewModel.filterList(out, null, "a");
        assertNull(out.getValue());
        List list = CategoriasViewModel.parseCategorias("{\"categorias\":[{\"categoria\":\"Amor\"},{\"categoria\":\"Vida\"}]}", "f.json");
        // A whitespace-only query publishes the very same list instance, as assertSame requires.
        CategoriasViewModel.filterList(out, list, "  ");
        assertSame(list, out.getValue());
        CategoriasViewModel.filterList(out, list, "MOR");
        assertEquals(Arrays.asList("Amor"), names(out));
        // A null list keeps the previous result, Amor, rather than clearing it.
        CategoriasViewModel.filterList(out, null, "vi");
        assertEquals(Arrays.asList("Amor"), names(out));
    }

    @Test(expected = JSONException.class)
    public void parseCategoriasThrowsOnAMissingKey() throws Exception {
        // Entries keyed nome instead of categoria must make parsing throw JSONException.
        CategoriasViewModel.parseCategorias("{\"categorias\":[{\"nome\":\"Amor\"}]}", "f.json");
    }
}

/*
 * Robolectric tests for the favourites screen. Each test seeds the favourites store, opens the
 * activity and waits for its view model's executor and the main looper so the list is filled, then
 * taps rows. Tapping a row starts the text editor with that phrase. Tapping a row's heart removes
 * the phrase from both the store and the adapter, and the empty text shows once none are left.
 */
package elementare.frasesparastatus.ui.favoritos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import elementare.frasesparastatus.FreshSingletons;
import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.usartexto.EditorTextoActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.FavoritesStore;

@RunWith(RobolectricTestRunner.class)
public class FavoritosActivityTest {

    @Before
    public void freshSingletons() throws Exception {
        FreshSingletons.reset();
    }

    private static FavoritosActivity open() throws Exception {
        FavoritosActivity activity = Robolectric.buildActivity(FavoritosActivity.class).setup().get();
        // Waiting on an empty task makes the test block on the executor before reading the list;
        // the 5-second bound turns a stuck executor into a TimeoutException instead of a hang.
        // Idling the main looper then delivers whatever the background work posted to the UI
        // thread.
        activity.viewModel.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static View row(FavoritosActivity activity) {
        RecyclerView list = activity.recyclerView;
        // The list is measured and laid out at exactly 480 by 800 so the RecyclerView creates and
        // attaches its rows; without this pass getChildAt(0) can return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    @Test
    public void listsTheFavouritesUsesAndRemovesThemUntilTheEmptyTextShows() throws Exception {
        FavoritesStore store = FavoritesStore.getInstance(RuntimeEnvironment.getApplication());
        store.saveFavorites(Arrays.asList("Frase A", "Frase B"));
        FavoritosActivity activity = open();
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals(View.GONE, activity.emptyText.getVisibility());

        // Row 0 is "Frase A" because the adapter keeps the order the phrases were saved in.
        row(activity).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorTextoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Frase A", next.getStringExtra("frase"));

        // row() lays the list out again after each removal, so child 0 is "Frase B" after the
        // first heart tap, and the second tap empties both the store and the list.
        row(activity).findViewById(R.id.iv_favoritar).performClick();
        assertEquals(Arrays.asList("Frase B"), store.loadFavorites());
        assertEquals(1, activity.adapter.getItemCount());
        row(activity).findViewById(R.id.iv_favoritar).performClick();
        assertEquals(Arrays.asList(), store.loadFavorites());
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
    }
}

/*
 * Tests of the phrase list screen and its view model. The category and file extras pick phrases
 * from temas.json, which arrive 15 to a page. Scrolling to the last row loads the next page, and
 * after a recreation the list again starts at 15 and grows to 20, so pages are not added twice. A
 * tap on a row starts the editor with that phrase, and the heart adds or removes a favourite in
 * the store and in the view model's pendingItems. With no category the screen is empty, and back,
 * Up and the tracker's close signal are checked.
 */
package elementare.frasesparastatus.ui.frases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import elementare.frasesparastatus.FreshSingletons;
import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.usartexto.EditorTextoActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ActivityTracker;
import unnamed.FavoritesStore;

@RunWith(RobolectricTestRunner.class)
public class FrasesActivityTest {

    @Before
    public void freshSingletons() throws Exception {
        FreshSingletons.reset();
    }

    private static FrasesActivity open(String categoria) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrasesActivity.class);
        // Both extras are set only for a real category, so open(null) starts the screen with no
        // extras at all.
        if (categoria != null) intent.putExtra("categoria", categoria).putExtra("arquivo", "temas.json");
        FrasesActivity activity = Robolectric.buildActivity(FrasesActivity.class, intent).setup().get();
        await(activity);
        return activity;
    }

    private static void await(FrasesActivity activity) throws Exception {
        // The empty task makes the test wait on the view model's executor, with a 5-second limit
        // so it cannot hang. Idling the main looper then delivers any results posted back to the
        // UI thread.
        activity.viewModel.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    private static View row(FrasesActivity activity, int index) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // A fixed 480 by 800 measure and layout makes the RecyclerView attach rows, so
        // getChildAt(index) returns a real row view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(index);
    }

    /**
     * Moves the list to position 14, the last row of page one, and lays it out so the list's
     * scroll handling asks for page two. The count going from 15 to 20 shows page two added 5
     * rows. The scroll back to 0 puts the first phrase in child 0 again.
     */
    private static void scrollToPageTwo(FrasesActivity activity) throws Exception {
        assertEquals(15, activity.adapter.getItemCount());
        assertEquals("O amor mora nas pequenas atenções do dia.", activity.adapter.items.get(0));
        RecyclerView list = activity.findViewById(R.id.rv_list);
        list.scrollToPosition(14);
        row(activity, 0);
        await(activity);
        assertEquals(20, activity.adapter.getItemCount());
        assertEquals("Você faz o simples virar especial.", activity.adapter.items.get(19));
        list.scrollToPosition(0);
    }

    @Test
    public void phrasesComeFifteenAPageOnceAfterRecreationAndATapUsesThePhrase() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrasesActivity.class)
                .putExtra("categoria", "Amor").putExtra("arquivo", "temas.json");
        ActivityController<FrasesActivity> controller = Robolectric.buildActivity(FrasesActivity.class, intent).setup();
        await(controller.get());
        scrollToPageTwo(controller.get());
        // recreate gives a new activity instance, and scrollToPageTwo asserts it starts from
        // exactly 15 items again rather than keeping or doubling the 20 already loaded.
        FrasesActivity activity = controller.recreate().get();
        await(activity);
        scrollToPageTwo(activity);

        row(activity, 0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorTextoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("O amor mora nas pequenas atenções do dia.", next.getStringExtra("frase"));
    }

    @Test
    public void loadPageGivesTheLastPartialPageAndNothingPastTheEnd() {
        // Filling phraseList directly skips file loading. Pages count from 1 at 15 per page, so
        // page 2 of 20 items runs from index 15 to 19.
        FrasesViewModel viewModel = new FrasesViewModel(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 20; i++) viewModel.phraseList.add("f" + i);
        viewModel.loadPage(2);
        ShadowLooper.idleMainLooper();
        List<String> last = viewModel.phrasesLiveData.getValue();
        assertEquals(Arrays.asList("f15", "f16", "f17", "f18", "f19"), last);
        // Page 3 would start at index 30, past the 20 items, so nothing is posted. assertSame
        // checks that the LiveData still holds the very same list object.
        viewModel.loadPage(3);
        ShadowLooper.idleMainLooper();
        assertSame(last, viewModel.phrasesLiveData.getValue());
    }

    @Test
    public void theHeartTogglesTheFavouriteTwice() throws Exception {
        FrasesActivity activity = open("Vida");
        String first = activity.adapter.items.get(0);
        // Getting the store through the view model's application reaches the same store the screen
        // writes to.
        FavoritesStore store = FavoritesStore.getInstance(activity.viewModel.getApplication());
        ImageView heart = row(activity, 0).findViewById(R.id.iv_favoritar);
        heart.performClick();
        await(activity);
        assertEquals(R.drawable.ic_heart_red_24dp, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertTrue(store.loadFavorites().contains(first));
        // A second "Vida" screen opened after the tap already has the phrase in its pendingItems,
        // so the favourite state is read back when the screen loads.
        assertTrue(open("Vida").viewModel.pendingItems.contains(first));

        // The same heart view is tapped again on the first activity, which reverts the icon, the
        // store and that activity's pendingItems.
        heart.performClick();
        await(activity);
        assertEquals(R.drawable.ic_heart_grey600_24dp, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertFalse(store.loadFavorites().contains(first));
        assertFalse(activity.viewModel.pendingItems.contains(first));
    }

    @Test
    public void backAndUpCloseWithNoAdAndTheTrackerTellsTheScreen() throws Exception {
        FrasesActivity activity = open(null);
        assertEquals(0, activity.adapter.getItemCount());
        // After prepareInterstitial, the open screen's closing flag must be true; adShowing is
        // forced false so no ad counts as showing.
        ActivityTracker.getInstance().prepareInterstitial();
        ActivityTracker.getInstance().adShowing = false;
        assertTrue(activity.closing);

        FrasesActivity back = open(null);
        // Back and the Up button (android.R.id.home) must each finish the screen without an ad in
        // the way.
        back.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(back.isFinishing());
        FrasesActivity up = open(null);
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
    }
}

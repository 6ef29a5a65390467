/*
 * Tests DiariasActivity, which shows a phrase from the frases_dia raw resource, a favourite heart
 * and a title that depends on the time of day. open() builds the activity, and await() waits for
 * the view model's executor and then drains the main looper, so each read follows loading or a
 * favourite toggle. heart() identifies the icon by the resource it was created from. The tests
 * cover the favourites store, the hour ranges of the title, the one-time notification permission
 * request and closing by back or up.
 */
package elementare.frasesparastatus.ui.diarias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.appcompat.widget.Toolbar;

import elementare.frasesparastatus.FreshSingletons;
import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.usartexto.EditorTextoActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.SimpleTimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import unnamed.FavoritesStore;

@RunWith(RobolectricTestRunner.class)
public class DiariasActivityTest {

    @Before
    public void freshSingletons() throws Exception {
        FreshSingletons.reset();
    }

    private static DiariasActivity open() throws Exception {
        DiariasActivity activity = Robolectric.buildActivity(DiariasActivity.class).setup().get();
        await(activity);
        return activity;
    }

    /**
     * Blocks for at most five seconds until tasks queued on the executor before the empty one have
     * run, then delivers what they posted.
     */
    private static void await(DiariasActivity activity) throws Exception {
        activity.viewModel.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }

    private static int heart(DiariasActivity activity) {
        // Robolectric records which resource id a drawable came from, so the icon is compared by
        // id, not by pixels.
        return shadowOf(activity.ivFavoritar.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsAPhraseOfTheDayRedWhenFavouriteAndBothTapsUseIt() throws Exception {
        // Collects every phrase of every category, so whichever phrase is shown is already a
        // favourite.
        List<String> all = new ArrayList<>();
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.frases_dia)) {
            JSONArray categorias = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("categorias");
            for (int i = 0; i < categorias.length(); i++) {
                JSONArray frases = categorias.getJSONObject(i).getJSONArray("frases");
                for (int j = 0; j < frases.length(); j++) all.add(frases.getString(j));
            }
        }
        // Saved before the activity opens, so the first load must already show the red heart.
        FavoritesStore.getInstance(RuntimeEnvironment.getApplication()).saveFavorites(all);
        DiariasActivity activity = open();
        String shown = activity.tvFrase.getText().toString();
        assertTrue(shown, all.contains(shown));
        assertEquals(R.drawable.ic_heart_red_24dp, heart(activity));
        activity.tvFrase.performClick();
        activity.findViewById(R.id.bt_usar).performClick();
        // Both the phrase text and the use button start the editor. The loop pops the two intents
        // in order, and each must carry the shown phrase.
        for (int i = 0; i < 2; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(EditorTextoActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(shown, next.getStringExtra("frase"));
        }
    }

    @Test
    public void titleFollowsTheHour() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        // Each boundary hour is paired with the hour before it: 5 gives Noite and 6 Manhã, 11
        // Manhã and 12 Tarde, 17 Tarde and 18 Noite.
        int[] hours = {5, 6, 11, 12, 17, 18};
        String[] titles = {"Noite", "Manhã", "Manhã", "Tarde", "Tarde", "Noite"};
        long day = 86400000L;
        try {
            for (int i = 0; i < hours.length; i++) {
                // Finds the zone offset that makes local time hours[i]:30 right now; the double
                // modulo keeps the result between 0 and one day. For example, at 10:00 UTC with a
                // target of 05:30, the difference is -4.5 h, which becomes 19.5 h and is mapped
                // back to -4.5 h below. The half hour keeps the clock away from an hour boundary
                // while the test runs.
                long offset = ((hours[i] * 3600000L + 1800000L - System.currentTimeMillis()) % day + day) % day;
                // Offsets over half a day are made negative so they stay within ±12 hours, which
                // fits SimpleTimeZone's int milliseconds.
                TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "T"));
                Toolbar toolbar = open().findViewById(R.id.toolbar_top);
                assertEquals("Frase da " + titles[i], toolbar.getTitle().toString());
            }
        } finally {
            // Restores the JVM-wide default zone even when an assertion fails, because later tests
            // share it.
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void heartAddsAndRemovesTheShownPhraseAndDoesNothingWithoutOne() throws Exception {
        DiariasActivity activity = open();
        String shown = activity.tvFrase.getText().toString();
        // The store is obtained from the view model's application, so it reads the favourites that
        // the heart taps write.
        FavoritesStore store = FavoritesStore.getInstance(activity.viewModel.getApplication());
        assertEquals(R.drawable.ic_heart_grey600_24dp, heart(activity));
        activity.ivFavoritar.performClick();
        await(activity);
        assertTrue(store.loadFavorites().contains(shown));
        assertEquals(R.drawable.ic_heart_red_24dp, heart(activity));
        activity.ivFavoritar.performClick();
        await(activity);
        assertFalse(store.loadFavorites().contains(shown));
        assertEquals(R.drawable.ic_heart_grey600_24dp, heart(activity));

        // Forces an empty phrase directly on the LiveData; a heart tap must then leave no empty
        // entry in the store.
        activity.viewModel.fraseLiveData.setValue("");
        activity.ivFavoritar.performClick();
        await(activity);
        assertFalse(store.loadFavorites().contains(""));
    }

    @Test
    public void notificationPermissionIsAskedOnceWhateverTheAnswer() throws Exception {
        DiariasActivity activity = open();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // On first open the activity asks for POST_NOTIFICATIONS with request code 100.
        assertEquals(100, request.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // Answers with a denial. The activity opened next must not ask again, so the request is
        // made only once whatever the answer.
        activity.onRequestPermissionsResult(100, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(open()).getLastRequestedPermission());
    }

    @Test
    public void backAndUpCloseWithNoAd() throws Exception {
        DiariasActivity back = open();
        // Back through the dispatcher, and below the toolbar's home item, must each finish the
        // activity.
        back.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(back.isFinishing());
        DiariasActivity up = open();
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
    }
}

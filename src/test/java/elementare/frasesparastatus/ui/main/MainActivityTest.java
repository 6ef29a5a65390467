/*
 * Tests of the home screen. The first test checks that the ad container holds an AdView and that
 * each card and menu item starts its screen, including a send intent that carries the store id.
 * The second test turns reviews on, swaps in the Play review library's FakeReviewManager, and
 * drives 40 returns to the screen. It records on which returns a review was asked for.
 */
package elementare.frasesparastatus.ui.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.ads.AdView;
import com.google.android.play.core.review.testing.FakeReviewManager;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.categorias.CategoriasTabsActivity;
import elementare.frasesparastatus.ui.diarias.DiariasActivity;
import elementare.frasesparastatus.ui.favoritos.FavoritosActivity;
import elementare.frasesparastatus.ui.sobre.SobreActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppFlags;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static Intent next() {
        // getNextStartedActivity removes the intent it returns, so each call right after a click
        // sees only the screen that click started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void cardsAndMenuOpenTheirScreensBesideAnEmptyBanner() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The banner view is added to the container even though no ad is loaded in the test.
        assertTrue(a.adContainer.getChildAt(0) instanceof AdView);
        a.findViewById(R.id.cv_day).performClick();
        assertEquals(DiariasActivity.class.getName(), next().getComponent().getClassName());
        a.findViewById(R.id.cv_gallery).performClick();
        assertEquals(CategoriasTabsActivity.class.getName(), next().getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.action_configuracoes);
        assertEquals(SobreActivity.class.getName(), next().getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.action_favoritas);
        assertEquals(FavoritosActivity.class.getName(), next().getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.action_indicar);
        Intent share = next();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=elementare.frasesparastatus"));
    }

    @Test
    public void reviewIsAskedOnThe2nd4th7thAndEvery20thReturn() {
        // Review requests are made only while this static flag is on.
        AppFlags.reviewEnabled = true;
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        // The fake manager completes review requests locally, so a finished request leaves a
        // non-null reviewInfo on the activity.
        a.reviewManager = new FakeReviewManager(a);
        List<Integer> asked = new ArrayList<>();
        for (int i = 1; i <= 40; i++) {
            // reviewInfo is cleared before each cycle, so a non-null value afterwards means that
            // return asked for a review.
            a.reviewInfo = null;
            // Each pause, stop, restart, start and resume cycle counts as one return, numbered
            // from 1. The first start from setup() is not counted. The expected asks are returns
            // 2, 4 and 7, then every 20th, giving 20 and 40.
            c.pause().stop().restart().start().resume();
            ShadowLooper.idleMainLooper();
            if (a.reviewInfo != null) asked.add(i);
        }
        assertEquals(Arrays.asList(2, 4, 7, 20, 40), asked);
    }
}

/*
 * Tests criarimagem's EditorImagemActivity, started with a frase extra. One test runs in native
 * graphics and compares pixel counts before and after a text colour is chosen. The other test
 * checks that a dialog choice replaces editedBitmap and that the preview shows that same object.
 * It then follows the photo flow from the gallery request to a built UCropActivity, and checks
 * that sharing starts ShareActivity with a content URI under the app's provider authority.
 */
package elementare.frasesparastatus.ui.criarimagem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import elementare.frasesparastatus.FreshSingletons;
import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.share.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditorImagemActivityTest {

    @Before
    public void freshSingletons() throws Exception {
        FreshSingletons.reset();
    }

    /**
     * Counts pixels exactly equal to color, alpha included, by scanning every column and row; the
     * cost grows with width times height.
     */
    private static int count(Bitmap b, int color) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) if (b.getPixel(x, y) == color) n++;
        }
        return n;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChosenTextColourIsDrawn() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EditorImagemActivity.class)
                .putExtra("frase", "Bom dia");
        EditorImagemActivity activity = Robolectric.buildActivity(EditorImagemActivity.class, start).setup().get();
        // Kept for comparison with the render made after the colour change.
        Bitmap white = activity.editedBitmap;
        activity.findViewById(R.id.rl_cor_texto).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The new render is taken from the preview, so the check also shows that the preview was
        // refreshed.
        Bitmap black = ((BitmapDrawable) activity.previewView.getDrawable()).getBitmap();
        // Choosing list item 1 must add black pixels and remove white ones, so the text really
        // changed colour.
        assertTrue(count(black, Color.BLACK) > count(white, Color.BLACK));
        assertTrue(count(black, Color.WHITE) < count(white, Color.WHITE));
    }

    @Test
    public void rendersRefreshesOnDialogChoiceTakesPhotoAndSharesUri() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EditorImagemActivity.class)
                .putExtra("frase", "Bom dia");
        EditorImagemActivity activity = Robolectric.buildActivity(EditorImagemActivity.class, start).setup().get();
        Bitmap first = activity.editedBitmap;
        assertNotNull(first);
        assertSame(first, ((BitmapDrawable) activity.previewView.getDrawable()).getBitmap());

        activity.findViewById(R.id.rl_tamanho).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the size list maps to 48.
        dialog.getListView().performItemClick(null, 0, 0);
        assertEquals(48, activity.textSize);
        // The render is a new bitmap object, and the preview is switched to that object.
        assertNotSame(first, activity.editedBitmap);
        assertSame(activity.editedBitmap, ((BitmapDrawable) activity.previewView.getDrawable()).getBitmap());

        // Photo: the gallery pick (456) goes to the crop (UCrop.REQUEST_CROP).
        activity.findViewById(R.id.rl_camera).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(456, pick.requestCode);
        // The returned content URI only has to be passed on to the crop. The test stops once
        // UCropActivity has built its view.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Building UCropActivity from the exact crop intent shows that the intent carries what the
        // library needs to set up its screen.
        UCropActivity ucrop = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        assertNotNull(ucrop.findViewById(com.yalantis.ucrop.R.id.ucrop));

        // Drops intents still queued from the photo flow, so the next intent read is the one from
        // sharing.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The URI's authority comes from the id_app_provider string resource.
        assertTrue(share.getStringExtra("imageUri").startsWith("content://" + activity.getString(R.string.id_app_provider)));
    }
}

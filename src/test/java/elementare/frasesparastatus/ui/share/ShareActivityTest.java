/*
 * Tests of the share screen. Each test writes a small JPEG to the cache directory, passes its file
 * URI in the "imageUri" extra and waits for the screen's executor and the main looper. The tests
 * check which buttons are enabled or dimmed after the load, and that four app buttons show only
 * under the pt-rBR locale. Each app button sends the image to its app's package and shows a
 * snackbar when the app is missing. They also cover the share chooser and saving the image to the
 * gallery through MediaStore.
 */
package elementare.frasesparastatus.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private static Uri uri(String name) {
        // Builds a file URI inside the app's cache directory; it is also used for a file that does
        // not exist.
        return Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), name));
    }

    /** An image written where EditorImagemActivity writes it. */
    private static String image() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share_tmp.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 by 30 bitmap compressed as JPEG at quality 90 gives a real file the
            // screen can decode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return uri("share_tmp.jpg").toString();
    }

    private static ShareActivity open(String imageUri) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        // A null URI leaves the extra out, which covers the screen opened with no image.
        if (imageUri != null) intent.putExtra("imageUri", imageUri);
        ShareActivity a = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // The image is decoded on the activity's executor, so the test waits on an empty task
        // there (at most 5 seconds) and then idles the main looper to apply the result to the
        // views.
        a.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static String snack(ShareActivity a) {
        // Reads the text of the Material Snackbar through that library's own snackbar_text view
        // id.
        TextView text = a.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text.getText().toString();
    }

    @Test
    public void buttonsEnableOnceTheImageLoads() throws Exception {
        ShareActivity a = open(image());
        assertNotNull(a.sharedBitmap);
        assertTrue(a.downloadButton.isEnabled());
        assertEquals(1f, a.shareImageButton.getAlpha(), 0f);
        assertEquals(a.adViewContainer, a.adView.getParent());

        // A URI to a missing file leaves the download button disabled and the share button dimmed
        // to alpha 0.4.
        ShareActivity bad = open(uri("nada.jpg").toString());
        assertFalse(bad.downloadButton.isEnabled());
        assertEquals(0.4f, bad.shareImageButton.getAlpha(), 0f);

        // With no image extra the bitmap stays null but the download button is still enabled.
        ShareActivity none = open(null);
        assertNull(none.sharedBitmap);
        assertTrue(none.downloadButton.isEnabled());
    }

    @Test
    @Config(qualifiers = "pt-rBR")
    public void portugueseOffersTheFourAppsAndSendsTheImageToEach() throws Exception {
        String image = image();
        ShareActivity a = open(image);
        TextView[] buttons = {a.whatsappButton, a.facebookButton, a.instagramButton, a.telegramButton};
        // Package names line up by index with the buttons above.
        String[] apps = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", "org.telegram.messenger"};
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, buttons[i].getVisibility());
            buttons[i].performClick();
            Intent sent = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("image/jpeg", sent.getType());
            assertEquals(apps[i], sent.getPackage());
            // The extra's URI string must come back unchanged as the EXTRA_STREAM of each send
            // intent.
            assertEquals(Uri.parse(image), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    @Config(qualifiers = "pt-rBR")
    public void anAppThatIsNotInstalledGetsAMessage() throws Exception {
        ShareActivity a = open(image());
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // when no activity resolves the intent, so the Telegram send fails as it would with the
        // app missing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.telegramButton.performClick();
        assertEquals("Telegram não está instalado.", snack(a));
    }

    @Test
    public void otherLanguagesHideTheFourApps() throws Exception {
        // Robolectric's default locale is English, so without the pt-rBR qualifier the four app
        // buttons are GONE and only the general share and download remain.
        ShareActivity a = open(image());
        assertEquals(View.GONE, a.whatsappButton.getVisibility());
        assertEquals(View.GONE, a.telegramButton.getVisibility());
        assertEquals(View.VISIBLE, a.shareImageButton.getVisibility());
        assertEquals(View.VISIBLE, a.downloadButton.getVisibility());
    }

    @Test
    public void shareAnywhereOpensAChooserWithTheImage() throws Exception {
        String image = image();
        ShareActivity a = open(image);
        a.shareImageButton.performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, and that intent holds the type
        // and the image URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveWritesTheImageToThePictures() throws Exception {
        ShareActivity a = open(image());
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The first MediaStore insert is expected to return the images URI ending in "/1";
        // registering a stream for it captures the bytes the save writes.
        shadowOf(a.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), written);
        a.downloadButton.performClick();
        assertEquals("Imagem salva na galeria!", snack(a));
        assertTrue(written.size() > 0);
        // The MIME type is read from the content values of the first insert the resolver recorded.
        assertEquals("image/jpeg", shadowOf(a.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
    }
}

/*
 * Tests ui.editor's EditorImagemActivity and its EditorImagemViewModel. open() builds the activity
 * through a retained controller so it can be recreated later. The helpers tap a row, pick a list
 * item, or pick a colour view found by its tag. settle() advances the main looper past the render
 * debounce, waits for the view model's executor, and idles again before reading resultBitmap.
 * Renders are compared by object identity and by the description that legacy graphics records; the
 * colour and uCrop checks read pixels. Other tests call the view model and BitmapSizeUtils
 * directly.
 */
package elementare.frasesparastatus.ui.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.exifinterface.media.ExifInterface;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.UCropView;

import elementare.frasesparastatus.FreshSingletons;
import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.share.ShareActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BitmapSizeUtils;
import unnamed.ColorPickerDialog;
import unnamed.EditorSettings;

/** Legacy graphics: a render is checked by what it drew from; the uCrop test reads pixels in native graphics. */
@RunWith(RobolectricTestRunner.class)
public class EditorImagemActivityTest {
    /**
     * Retained so the photo test can recreate the activity in the middle of the flow, as a
     * rotation would.
     */
    private ActivityController<EditorImagemActivity> controller;
    private EditorImagemActivity activity;
    /**
     * AndroidX keeps a view model across recreate, which lets vm still be read after the photo
     * test replaces activity.
     */
    private EditorImagemViewModel vm;

    @Before
    public void freshSingletons() throws Exception {
        FreshSingletons.reset();
    }

    private void open(String frase) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorImagemActivity.class);
        // Without the extra, the editor must start with empty text, as the first test checks.
        if (frase != null) intent.putExtra("frase", frase);
        controller = Robolectric.buildActivity(EditorImagemActivity.class, intent).setup();
        activity = controller.get();
        vm = activity.viewModel;
    }

    /** Lets the debounce fire, waits until the executor has run what was queued, then delivers what it posted. */
    private Bitmap settle() throws Exception {
        // The 300 ms must exceed the debounce delay; a longer delay would leave the render
        // unqueued, and settle would return the old bitmap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // An empty task acts as a barrier for work queued before it, given in-order execution; ten
        // seconds bounds a hang.
        vm.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return vm.resultBitmap.getValue();
    }

    /** A new render was published. */
    private Bitmap rendered(Bitmap before) throws Exception {
        Bitmap after = settle();
        assertNotNull(after);
        // Identity, not equality: a fresh bitmap object proves that a render ran after the change.
        assertNotSame(before, after);
        return after;
    }

    private static String drawn(Bitmap b) {
        // In legacy graphics, a shadow bitmap keeps a text description of the operations and
        // sources that produced it. The tests search that description for drawable names and
        // rotations.
        return shadowOf(b).getDescription();
    }

    private static void click(View v) {
        v.performClick();
        // Idling lets the work the click posted to the main thread run before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog tap(int id) {
        activity.findViewById(id).performClick();
        // Assumes the tap showed a dialog; the method returns whichever dialog was shown most
        // recently.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void pick(int id, int item) {
        // Passes item as both the position and the id, with a null view.
        tap(id).getListView().performItemClick(null, item, item);
    }

    /**
     * Depth-first search for the first view whose tag or exact class equals the argument. It finds
     * both colour views tagged with an Integer and the GridView by its class, and returns null
     * when nothing matches.
     */
    private static View find(View v, Object tagOrClass) {
        if (tagOrClass.equals(v.getTag()) || tagOrClass.equals(v.getClass())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), tagOrClass);
            if (found != null) return found;
        }
        return null;
    }

    private void pickColor(int id, int color) {
        AlertDialog d = tap(id);
        // The view tagged with the colour is clicked, then the choice is confirmed with the
        // positive button.
        find(d.getWindow().getDecorView(), color).performClick();
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A JPEG of the given size in the cache, with the given EXIF orientation. */
    private static Uri photo(int orientation, int width, int height) throws IOException {
        // The orientation is in the file name, so each case writes its own file.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + orientation + ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The pixel content does not matter; only the size and the EXIF tag written next are
            // used.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(f.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        // saveAttributes rewrites the file with the orientation tag set.
        exif.saveAttributes();
        return Uri.fromFile(f);
    }

    @Test
    public void rendersThePhraseWhiteAndOutlinedAtTheTopOfFundo1() throws Exception {
        open("Bom dia para você");
        Bitmap shown = settle();
        assertSame(shown, ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap());
        assertEquals(500, shown.getWidth());
        // The trailing space stops drawable/fundo_1 from also matching names such as fundo_10.
        assertTrue(drawn(shown).contains("drawable/fundo_1 "));
        EditorSettings s = vm.settings;
        assertEquals("Bom dia para você", s.text);
        assertEquals(Color.WHITE, s.textColor);
        assertEquals(Color.BLACK, s.outlineColor);
        // A delta of 0 means the outline width must be exactly 2.
        assertEquals(2f, s.outlineWidth, 0);
        assertEquals(0, s.textPosition);

        // Reopening without a frase extra must still produce a render, with empty text.
        open(null);
        assertEquals("", vm.settings.text);
        assertNotNull(settle());
    }

    @Test
    public void textDialogsChangeTheNextRender() throws Exception {
        open("Texto");
        Bitmap last = settle();
        // Each choice updates settings at once but renders later. rendered() then requires a new
        // bitmap, so last chains through the steps.
        pick(R.id.rl_tamanho, 0);
        assertEquals(48, vm.settings.textSize);
        last = rendered(last);
        pick(R.id.rl_posicao, 2);
        assertEquals(2, vm.settings.textPosition);
        last = rendered(last);
        pick(R.id.rl_fonte, 1);
        // Font item 1 maps to this asset path.
        assertEquals("fonts/TienneRegular.otf", vm.settings.fontPath);
        last = rendered(last);

        AlertDialog d = tap(R.id.rl_editar_texto);
        EditText field = d.findViewById(R.id.et_dialog);
        // The edit dialog is prefilled with the current text.
        assertEquals("Texto", field.getText().toString());
        field.setText("Outro texto");
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Outro texto", vm.settings.text);
        last = rendered(last);

        // Expected colours are read from ColorPickerDialog.PALETTE, the same values the dialog's
        // views are tagged with.
        pickColor(R.id.rl_cor_texto, ColorPickerDialog.PALETTE[3]);
        assertEquals(ColorPickerDialog.PALETTE[3], vm.settings.textColor);
        rendered(last);
    }

    @Test
    public void backgroundGalleryColourAndBrightness() throws Exception {
        open("Fundo");
        Bitmap last = settle();
        AlertDialog d = tap(R.id.rl_galeria);
        GridView grid = (GridView) find(d.getWindow().getDecorView(), GridView.class);
        // Measured at 600 px wide so the grid works out its column count before it is checked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), 0);
        assertEquals(3, grid.getNumColumns());
        assertEquals(100, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        // Choosing a background closes the gallery dialog directly, with no confirm button.
        assertFalse(d.isShowing());
        last = rendered(last);
        // Item 1 is fundo_2, since positions start at 0 and the names start at 1.
        assertTrue(drawn(last).contains("drawable/fundo_2 "));

        pickColor(R.id.rl_cor_fundo, ColorPickerDialog.PALETTE[9]);
        last = rendered(last);
        // A plain colour background draws no drawable. The pixel at (5, 495), near the bottom-left
        // corner, must be exactly the chosen colour.
        assertFalse(drawn(last).contains("drawable/"));
        assertEquals(ColorPickerDialog.PALETTE[9], last.getPixel(5, 495));

        pick(R.id.rl_brilho_imagem, 2);
        // Brightness item 2 maps to -60.
        assertEquals(-60, vm.settings.brightness);
        rendered(last);
    }

    /** Runs the main looper until the condition holds (uCrop loads and crops on AsyncTask threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of idling with a 20 ms sleep, about ten seconds, and a final
        // assert reports a timeout.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static boolean near(int expected, int actual) {
        // Each colour channel may differ by up to 7, which allows for JPEG loss; alpha is ignored.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 8 && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPhotoIsCroppedInUCropAndBecomesTheBackground() throws Exception {
        open("Foto");
        Bitmap last = settle();
        ShadowActivity shadow = shadowOf(activity);
        // Item 0 of the photo dialog sends an ACTION_PICK request to the gallery.
        pick(R.id.rl_camera, 0);
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A cancelled pick must not start the crop.
        shadow.receiveResult(gallery, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivityForResult());

        // A solid colour picture, so any pixel of the final render can be compared with it after
        // JPEG compression and scaling.
        int green = Color.rgb(46, 125, 50);
        File file = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 3:2 picture, whereas the base image checked below is 500 by 500, so the crop and
            // resize changed its shape.
            Bitmap picture = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
            picture.eraseColor(green);
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        pick(R.id.rl_camera, 0);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        // Kept with its request code, because the result is delivered by hand after the activity
        // is recreated.
        ShadowActivity.IntentForResult cropStarted = shadow.getNextStartedActivityForResult();
        Intent crop = cropStarted.intent;

        UCropActivity ucrop = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        GestureCropImageView cropView = ((UCropView) ucrop.findViewById(com.yalantis.ucrop.R.id.ucrop)).getCropImageView();
        // uCrop loads the image off the main thread; waiting for a drawable avoids cropping before
        // it has loaded.
        waitFor(() -> cropView.getDrawable() != null);
        // The crop menu item saves the result and finishes the uCrop activity with RESULT_OK.
        shadowOf(ucrop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        waitFor(ucrop::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(ucrop).getResultCode());
        // The editor is recreated (a rotation) before the crop result comes back.
        activity = controller.recreate().get();
        // The recreated editor receives uCrop's own result intent under the original request code.
        shadowOf(activity).callOnActivityResult(cropStarted.requestCode, Activity.RESULT_OK, shadowOf(ucrop).getResultIntent());

        last = rendered(last);
        assertEquals(500, vm.baseBitmap.getWidth());
        assertEquals(500, vm.baseBitmap.getHeight());
        // The pixel at (5, 495) must be the picture's green within tolerance, so the cropped photo
        // became the background.
        assertTrue(near(green, last.getPixel(5, 495)));
    }

    @Test
    public void cameraShotGoesToTheCropAndAnUnreadableCropKeepsThePhoto() throws Exception {
        open("Foto");
        settle();
        ShadowActivity shadow = shadowOf(activity);
        // Item 1 of the photo dialog asks the camera to write into camera_photo.jpg in the cache,
        // exposed through the app's FileProvider.
        pick(R.id.rl_camera, 1);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals("content://elementare.frasesparastatus.fileprovider/cache/camera_photo.jpg",
                camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());
        // The camera returns no data intent, so the crop input is the photoUri the editor kept.
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(activity.photoUri, crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        // The crop is set to a square aspect with 1 on X, and at most 500 pixels wide.
        assertEquals(1f, crop.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(500, crop.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0));
        // This file is never written, so reading the crop output fails.
        Uri missing = Uri.fromFile(new File(activity.getCacheDir(), "cropped_missing.jpg"));
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, missing));
        settle();
        assertEquals("Erro ao processar imagem.", ShadowToast.getTextOfLatestToast());
        // After the failure the error toast is shown and baseBitmap stays null.
        assertNull(vm.baseBitmap);
    }

    @Test
    public void shareWritesTheImageAndOpensShareActivity() throws Exception {
        open("Compartilhar");
        // Sharing happens before any render has been published, so a toast is shown and no
        // activity starts.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        vm.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Imagem não disponível.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        settle();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // Sharing finishes off the main thread, so settle is needed again before the started
        // intent can be read.
        settle();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("content://elementare.frasesparastatus.fileprovider/cache/share_tmp.jpg", share.getStringExtra("imageUri"));
        // The cache file must have been written with some bytes.
        assertTrue(new File(vm.getApplication().getCacheDir(), "share_tmp.jpg").length() > 0);
    }

    @Test
    public void staleRenderTokenPublishesNothing() {
        EditorImagemViewModel model = new EditorImagemViewModel(RuntimeEnvironment.getApplication());
        // A newer token is current, so a render started with token 6 must publish nothing.
        model.renderToken.set(7);
        model.renderImage(6);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(model.resultBitmap.getValue());
    }

    @Test
    public void correctOrientationTurnsByExif() throws Exception {
        EditorImagemViewModel model = new EditorImagemViewModel(RuntimeEnvironment.getApplication());
        int[][] cases = {{ExifInterface.ORIENTATION_ROTATE_90, 90}, {ExifInterface.ORIENTATION_ROTATE_180, 180},
                {ExifInterface.ORIENTATION_ROTATE_270, 270}};
        for (int[] c : cases) {
            Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
            // The EXIF tag alone decides the turn: 90 and 270 swap the 40 by 20 sides to 20 wide,
            // and 180 keeps the width at 40.
            Bitmap turned = model.correctOrientation(source, photo(c[0], 40, 20));
            assertEquals(c[1] == 180 ? 40 : 20, turned.getWidth());
            // The recorded description includes the rotation used.
            assertTrue(drawn(turned).contains("rotate " + c[1] + ".0]"));
            // A turned copy recycles the source. With normal orientation the same object comes
            // back, still usable.
            assertTrue(source.isRecycled());
        }
        Bitmap plain = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        assertSame(plain, model.correctOrientation(plain, photo(ExifInterface.ORIENTATION_NORMAL, 40, 20)));
        assertFalse(plain.isRecycled());
    }

    @Test
    public void calculateInSampleSizeKeepsBothSidesAtLeast1080() {
        // Worked cases: 4000x3000 halved is 2000x1500, while a factor of 4 would give 1000x750,
        // below 1080. 5000x5000 divided by 4 is 1250, and by 8 it would be 625. 2000x2000 halved
        // would be 1000, so it stays at 1. Negative sizes give 1.
        assertEquals(1, BitmapSizeUtils.calculateInSampleSize(500, 500));
        assertEquals(1, BitmapSizeUtils.calculateInSampleSize(2000, 2000));
        assertEquals(2, BitmapSizeUtils.calculateInSampleSize(4000, 3000));
        assertEquals(4, BitmapSizeUtils.calculateInSampleSize(5000, 5000));
        assertEquals(1, BitmapSizeUtils.calculateInSampleSize(-1, -1));
    }

    @Test
    public void decodeScaledBitmapOnUnreadableUri() throws Exception {
        EditorImagemViewModel model = new EditorImagemViewModel(RuntimeEnvironment.getApplication());
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // The IOException for a file that does not exist must reach the caller.
        assertThrows(IOException.class, () -> model.decodeScaledBitmap(Uri.fromFile(new File(cache, "none.jpg"))));
    }
}

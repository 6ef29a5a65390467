/*
 * Handles the item lists of the image editor, where which is the index of the tapped row. Mode 0
 * starts the gallery or the camera and returns early. The background changes only later, when
 * EditorResultCallback receives the result. Modes 1 to 3 change one field of the shared
 * EditorSettings, either through a table or directly, and then schedule a render.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.editor.EditorImagemActivity;

import java.io.File;

import utils.AppUtils;

/** Item lists of the editor: 0 gallery or camera, 1 brightness, 2 text size, 3 text position. */
public final class EditorDialogItemListener implements DialogInterface.OnClickListener {
    /** "Muito", "Normal", "Pouco". */
    public static final int[] BRIGHTNESS = {60, 0, -60};
    /** "Muito Grande" to "Muito Pequena". */
    public static final int[] TEXT_SIZES = {48, 40, 32, 26, 20};

    /**
     * Rows of the brightness list map to the value added to each colour channel; row 0 adds 60.
     */
    public final EditorImagemActivity activity;
    /**
     * Rows of the size list map to text sizes; for example row 2 gives 32.
     */
    public final int mode;

    public EditorDialogItemListener(EditorImagemActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditorSettings settings = activity.viewModel.settings;
        switch (mode) {
            case 0:
                // Row 0 is the gallery; any other row starts the camera.
                if (which == 0) {
                    activity.galleryLauncher.launch(
                            new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
                } else {
                    // The camera writes into an app file exposed through a FileProvider URI. The
                    // URI is kept on the activity because the take-picture result is only a
                    // success flag, and EditorResultCallback mode 2 reads photoUri to start the
                    // crop.
                    File photo = AppUtils.getImageFile(activity, "camera_photo");
                    activity.photoUri = FileProvider.getUriForFile(
                            activity, activity.getString(R.string.id_app_provider), photo);
                    activity.takePictureLauncher.launch(activity.photoUri);
                }
                return;
            case 1:
                // which must be 0 to 2 here and 0 to 4 for text sizes, because both index fixed
                // arrays.
                settings.brightness = BRIGHTNESS[which];
                break;
            case 2:
                settings.textSize = TEXT_SIZES[which];
                break;
            case 3:
                // Stored as given, and ImageRenderer reads it as 0 top, 1 centre and 2 bottom.
                settings.textPosition = which;
                break;
        }
        // Reached for modes 1 to 3, and for any unknown mode, but never for mode 0.
        activity.viewModel.scheduleRender();
    }
}

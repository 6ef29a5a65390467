/*
 * Receives the editor's activity results. A photo from the camera (mode 2) or from the gallery
 * (mode 4) goes to the crop through startCrop. The crop result (mode 3) turns on the loading state
 * and hands the cropped image's URI to the view model's executor as TaskDispatcher task 7.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.yalantis.ucrop.UCrop;

import elementare.frasesparastatus.ui.editor.EditorImagemActivity;

/** 2: photo taken, 4: photo picked in the gallery, both go to the crop; 3: the cropped photo becomes the background. */
@SuppressWarnings("rawtypes")
public final class EditorResultCallback implements ActivityResultCallback {
    public final EditorImagemActivity activity;
    public final int mode;

    public EditorResultCallback(EditorImagemActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (mode) {
            case 2:
                // The take-picture contract returns a Boolean; photoUri was set before the camera
                // was launched.
                if (Boolean.TRUE.equals(result) && activity.photoUri != null) {
                    activity.startCrop(activity.photoUri);
                }
                break;
            case 3: {
                ActivityResult cropResult = (ActivityResult) result;
                // A cancelled crop or a missing result Intent returns quietly and leaves the
                // loading state unchanged.
                if (cropResult.getResultCode() != Activity.RESULT_OK || cropResult.getData() == null) return;
                Uri output = UCrop.getOutput(cropResult.getData());
                if (output == null) return;
                // Loading is shown before the background task starts; setValue needs the main
                // thread, where this callback runs.
                activity.viewModel.loadingState.setValue(true);
                // Loading the cropped image runs on the executor, off the main thread.
                activity.viewModel.executor.execute(new TaskDispatcher(7, activity.viewModel, output));
                break;
            }
            case 4: {
                ActivityResult pickResult = (ActivityResult) result;
                // The picked image's URI is the result Intent's data; any missing step skips the
                // crop.
                if (pickResult.getResultCode() == Activity.RESULT_OK && pickResult.getData() != null
                        && pickResult.getData().getData() != null) {
                    activity.startCrop(pickResult.getData().getData());
                }
                break;
            }
        }
    }
}

/*
 * Passes editor LiveData to the screen: mode 0 puts the rendered Bitmap in the image view, and
 * mode 1 shows the message in a long Toast.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import elementare.frasesparastatus.ui.editor.EditorImagemActivity;

/** 0: shows the rendered image; 1: shows an error message. */
public final class EditorObserver implements Observer<Object> {
    public final EditorImagemActivity activity;
    public final int mode;

    public EditorObserver(EditorImagemActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onChanged(Object value) {
        switch (mode) {
            case 0:
                // The value must be the Bitmap produced by the render.
                activity.imageView.setImageBitmap((Bitmap) value);
                break;
            case 1:
                // The value must be a String message.
                Toast.makeText(activity, (String) value, Toast.LENGTH_LONG).show();
                break;
        }
    }
}

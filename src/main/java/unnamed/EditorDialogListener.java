/*
 * Applies the editor's text or font choice and then schedules a re-render. Mode 1 takes the
 * EditText's text, and mode 2 takes the asset path of the tapped font row.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import elementare.frasesparastatus.ui.editor.EditorImagemActivity;

/** 1: "OK" of the text dialog (an EditText); 2: a font picked from the FontAdapter. */
public final class EditorDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final EditorImagemActivity activity;
    /**
     * Its type depends on the mode: an EditText for mode 1 and a FontAdapter for mode 2.
     */
    public final Object source;

    public EditorDialogListener(int mode, EditorImagemActivity activity, Object source) {
        this.mode = mode;
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 1:
                activity.viewModel.settings.text = ((EditText) source).getText().toString();
                break;
            case 2:
                // which is the tapped row, so row 1 stores "fonts/TienneRegular.otf".
                activity.viewModel.settings.fontPath = ((FontAdapter) source).getItem(which);
                break;
        }
        // A render is scheduled for every mode, including modes that changed nothing.
        activity.viewModel.scheduleRender();
    }
}

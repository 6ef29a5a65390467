package unnamed;

import android.content.DialogInterface;

import elementare.frasesparastatus.ui.editor.EditorImagemActivity;

/**
 * 1: holds the editor for the share tasks (TaskDispatcher 4, 5, 6); 18 and 19: cancel of the text and
 * background colour pickers.
 */
public final class IndexedCallback implements DialogInterface.OnClickListener {
    public final EditorImagemActivity activity;
    public final int mode;

    public IndexedCallback(int mode) {
        this(null, mode);
    }

    public IndexedCallback(EditorImagemActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 18:
            case 19:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}

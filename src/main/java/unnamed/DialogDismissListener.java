package unnamed;

import android.content.DialogInterface;

/** "Cancelar" of the editor's dialogs; the tag only tells the dialogs apart. */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public final int tag;

    public DialogDismissListener(int tag) {
        this.tag = tag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Dismisses the dialog whose button was clicked, whichever button it was.
 */
package unnamed;

import android.content.DialogInterface;

/** "Cancelar" of the editor's dialogs. */
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public DialogDismissListener(int tag) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import elementare.frasesparastatus.ui.editor.EditorImagemActivity;

/** A background picked in the grid replaces the photo or colour, and the grid's dialog closes. */
public final class BackgroundClickListener implements AdapterView.OnItemClickListener {
    public final EditorImagemActivity activity;
    public final BackgroundAdapter adapter;
    public final AlertDialog dialog;

    public BackgroundClickListener(EditorImagemActivity activity, BackgroundAdapter adapter, AlertDialog dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.viewModel.settings.backgroundResId = adapter.getItem(position).drawableId;
        // Not recycled: a render on the executor may still be drawing it.
        activity.viewModel.baseBitmap = null;
        activity.viewModel.scheduleRender();
        dialog.dismiss();
    }
}

package unnamed;

import elementare.frasesparastatus.ui.editor.EditorImagemActivity;

/** The colour chosen in a ColorPickerDialog: 0 text colour, 1 background colour. */
public final class ColorPickedListener {
    public final EditorImagemActivity activity;
    public final int mode;

    public ColorPickedListener(EditorImagemActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void onColorPicked(int color) {
        EditorSettings settings = activity.viewModel.settings;
        switch (mode) {
            case 0:
                settings.textColor = color;
                break;
            case 1:
                settings.backgroundColor = color;
                settings.backgroundResId = 0;
                // Not recycled: a render on the executor may still be drawing it.
                activity.viewModel.baseBitmap = null;
                break;
        }
        activity.viewModel.scheduleRender();
    }
}

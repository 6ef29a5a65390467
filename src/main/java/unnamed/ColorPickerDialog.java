/*
 * Builds and shows a colour palette dialog. The caller sets the public fields first and then calls
 * build. build draws a preview strip above a five-column grid of swatches, with the default colour
 * in the first cell. A swatch tap updates selectedColor and the preview, and the positive button
 * hands selectedColor to positiveListener.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** A palette dialog: the default colour first, then fixed swatches; the positive button hands on the chosen one. */
public final class ColorPickerDialog implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * With the default colour placed first, 15 swatches fill exactly three rows of five.
     */
    public static final int[] PALETTE = {
            Color.WHITE, Color.BLACK, 0xFF9E9E9E, 0xFFF44336, 0xFFE91E63,
            0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50, 0xFF00BCD4, 0xFF2196F3,
            0xFF3F51B5, 0xFF9C27B0, 0xFF795548, 0xFF009688};

    public final Context context;
    /**
     * The title, button texts and listeners are read only inside build, so changing them
     * afterwards does not change a dialog already shown.
     */
    public String title;
    public int defaultColor;
    public String positiveButtonText;
    public ColorPickedListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    /**
     * Reset to defaultColor on each build, so pressing the positive button without tapping a
     * swatch returns the default.
     */
    public int selectedColor;
    /**
     * Assigned in build; the swatch click handler needs it, so build must run before any swatch
     * can be tapped.
     */
    public View preview;

    public ColorPickerDialog(Context context) {
        this.context = context;
    }

    public AlertDialog build() {
        selectedColor = defaultColor;
        // One unit is 8dp in pixels; at density 2.0 it is 16 px, which gives 80 px swatches and an
        // 80 px preview.
        int unit = (int) (8 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(3 * unit, 2 * unit, 3 * unit, 0);
        preview = new View(context);
        preview.setBackgroundColor(selectedColor);
        content.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 5 * unit));
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(5);
        // Starting at -1 puts the default colour in the first cell, ahead of PALETTE[0].
        for (int i = -1; i < PALETTE.length; i++) {
            int color = i < 0 ? defaultColor : PALETTE[i];
            View swatch = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(color);
            // The border is one unit over eight, which is 1dp, with a floor of 1 px; for example 2
            // px at density 2.0.
            shape.setStroke(Math.max(1, unit / 8), Color.GRAY);
            swatch.setBackground(shape);
            // The colour is boxed as an Integer tag and unboxed again in onClick(View).
            swatch.setTag(color);
            swatch.setOnClickListener(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = 5 * unit;
            params.height = 5 * unit;
            // Half-unit side margins leave one unit between neighbouring swatches.
            params.setMargins(unit / 2, unit, unit / 2, 0);
            grid.addView(swatch, params);
        }
        content.addView(grid);
        // show() both creates and displays the dialog, so the returned dialog is already on
        // screen.
        return new MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setView(content)
                .setPositiveButton(positiveButtonText, this)
                .setNegativeButton("Cancelar", negativeListener)
                .show();
    }

    /** A swatch was tapped. */
    @Override
    public void onClick(View swatch) {
        // The tag holds the colour set for this swatch in build.
        selectedColor = (Integer) swatch.getTag();
        preview.setBackgroundColor(selectedColor);
    }

    /** The positive button. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // positiveListener must be set before the dialog is shown, because it is called here
        // without a check.
        positiveListener.onColorPicked(selectedColor);
    }
}

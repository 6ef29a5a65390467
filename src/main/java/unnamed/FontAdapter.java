/*
 * Lists the editor's fonts for a picker dialog. FONTS and NAMES are parallel arrays, so each row
 * shows a display name drawn in the typeface at the same index. getItem returns the asset path,
 * which EditorDialogListener stores as the font.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The fonts under assets/fonts, each row written in its own font. */
public final class FontAdapter extends BaseAdapter {
    /**
     * The index in FONTS must match the index in NAMES.
     */
    public static final String[] FONTS = {"fonts/fonte1.ttf", "fonts/TienneRegular.otf", "fonts/Sansita-Bold.otf"};
    public static final String[] NAMES = {"Padrão", "Tienne", "Sansita"};

    public final Context context;

    public FontAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return FONTS.length;
    }

    @Override
    public String getItem(int position) {
        return FONTS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; only a new row is created.
        TextView view = convertView != null ? (TextView) convertView : new TextView(context);
        // The padding is 16dp converted to pixels; at density 2.0 it is 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // setTextSize with no unit is in sp.
        view.setTextSize(20);
        view.setText(NAMES[position]);
        // Typefaces come from FontCache, so each asset is read once rather than on every row bind.
        view.setTypeface(FontCache.getInstance().getTypeface(context, FONTS[position]));
        return view;
    }
}

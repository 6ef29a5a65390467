/*
 * Adapts ImageModel.images() to a grid. The list is fetched once per adapter, and each position
 * doubles as the item id. Each cell is an ImageView showing the item's small drawable. getItem
 * returns the model itself, so click handlers can read its full-size drawableId.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import elementare.frasesparastatus.utils.ImageModel;

import java.util.List;

/** Thumbnails of the backgrounds for the editor's grid. */
public final class BackgroundAdapter extends BaseAdapter {
    public final Context context;
    public final List<ImageModel> images = ImageModel.images();

    public BackgroundAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public ImageModel getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell already has its scale type and size, so only its image is reset.
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Cells fill the column width and are 96 dp tall, converted to pixels by density; at
            // density 2.75 that is 264 px.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (96 * context.getResources().getDisplayMetrics().density)));
        }
        view.setImageResource(getItem(position).drawablePeqId);
        return view;
    }
}

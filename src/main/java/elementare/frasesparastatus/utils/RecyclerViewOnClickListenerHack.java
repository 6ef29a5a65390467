package elementare.frasesparastatus.utils;

import android.view.View;

/**
 * Callback for a tap or a long press on a list item, given its adapter position.
 */
public interface RecyclerViewOnClickListenerHack {
    void onClickListener(View view, int position);
    void onLongPressClickListener(View view, int position);
}

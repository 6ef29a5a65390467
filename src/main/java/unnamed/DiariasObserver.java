/*
 * Updates the daily-phrase screen from LiveData: mode 0 puts the phrase text in its TextView, and
 * any other mode sets the heart icon from the favourite flag.
 */
package unnamed;

import androidx.lifecycle.Observer;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.diarias.DiariasActivity;

/** 0 shows the phrase of the day; 1 turns the heart red (favourite) or grey. */
public final class DiariasObserver implements Observer {
    public final DiariasActivity activity;
    public final int mode;

    public DiariasObserver(DiariasActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onChanged(Object value) {
        // Any mode other than 0 treats the value as the favourite flag.
        switch (mode) {
            case 0:
                activity.tvFrase.setText((String) value);
                return;
            default:
                // Boolean.TRUE.equals makes both null and false show the grey heart.
                activity.ivFavoritar.setImageResource(Boolean.TRUE.equals(value) ? R.drawable.ic_heart_red_24dp : R.drawable.ic_heart_grey600_24dp);
                return;
        }
    }
}

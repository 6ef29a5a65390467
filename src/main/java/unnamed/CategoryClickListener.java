/*
 * Starts one of the two home screens on a card tap. Mode 0 opens the daily phrase and any other
 * mode opens the category tabs.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import elementare.frasesparastatus.ui.categorias.CategoriasTabsActivity;
import elementare.frasesparastatus.ui.diarias.DiariasActivity;
import elementare.frasesparastatus.ui.main.MainActivity;

/** The home cards: 0 the phrase of the day, 1 the categories. */
public final class CategoryClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public CategoryClickListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Only mode 0 is tested, so any other value opens the categories.
        switch (mode) {
            case 0:
                activity.startActivity(new Intent(activity, DiariasActivity.class));
                break;
            default:
                activity.startActivity(new Intent(activity, CategoriasTabsActivity.class));
                break;
        }
    }
}

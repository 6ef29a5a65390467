/*
 * Connects the search menu item's expand and collapse to the view model's query.
 */
package unnamed;

import android.view.MenuItem;

import elementare.frasesparastatus.ui.categorias.CategoriasTabsActivity;

/** Collapsing the search clears the query, so both full lists show again. */
public final class SearchExpandListener implements MenuItem.OnActionExpandListener {
    public final CategoriasTabsActivity activity;

    public SearchExpandListener(CategoriasTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        // Returning true lets the action view expand.
        return true;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        activity.viewModel.query.setValue("");
        // Returning true lets the collapse go ahead after the query is reset.
        return true;
    }
}

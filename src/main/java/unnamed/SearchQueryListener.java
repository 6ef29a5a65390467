/*
 * Feeds the search field's text into the view model's query LiveData on every change and on
 * submit.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;

import elementare.frasesparastatus.ui.categorias.CategoriasTabsActivity;

/** Publishes each typed query to the view model, which refilters both lists. */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final CategoriasTabsActivity activity;

    public SearchQueryListener(CategoriasTabsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        activity.viewModel.query.setValue(query);
        // Dropping focus from the search field on submit usually closes the soft keyboard. The
        // query itself is already set by the line above.
        activity.searchView.clearFocus();
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        activity.viewModel.query.setValue(newText);
        // Returning true marks the change handled, so SearchView takes no default action.
        return true;
    }
}

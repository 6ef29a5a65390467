/*
 * Routes a LiveData update to one of two screens, chosen by mode; any other mode ignores the
 * value.
 */
package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import elementare.frasesparastatus.ui.favoritos.FavoritosActivity;
import elementare.frasesparastatus.ui.frases.FrasesActivity;

import java.util.List;

/** 1: FavoritosActivity shows the favourites, or the empty text when there are none. 2: FrasesActivity appends a page; page 1 replaces the list. */
public final class LiveDataObserver implements Observer {
    public final Object activity;
    public final int mode;

    public LiveDataObserver(Object activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onChanged(Object value) {
        switch (mode) {
            case 1:
                FavoritosActivity favoritos = (FavoritosActivity) activity;
                List list = (List) value;
                // The whole favourites list is handed over at once, replacing what the adapter
                // showed.
                favoritos.adapter.setItems(list);
                favoritos.emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                return;
            case 2:
                FrasesActivity frases = (FrasesActivity) activity;
                // The page counter is read when the value arrives, not when the page was asked
                // for. LoadPhrasesTask sets it to 1 before loading the first page, so that page
                // clears the list and later pages append to it.
                frases.adapter.addPage((List<String>) value, frases.viewModel.pageCounter.get() == 1);
                return;
        }
    }
}

/*
 * Handles taps on the favourites list, where both the card and its heart carry the phrase as their
 * tag. A heart tap removes the phrase under the list's lock, saves a snapshot of the list to
 * storage and then publishes the same snapshot. Any other tap opens EditorTextoActivity with the
 * phrase.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.favoritos.FavoritosActivity;
import elementare.frasesparastatus.ui.favoritos.FavoritosViewModel;
import elementare.frasesparastatus.ui.usartexto.EditorTextoActivity;

import java.util.ArrayList;

/**
 * Mode 2: the favourites list. A tap on the heart removes the phrase (list and store); a tap on
 * the phrase opens the "use phrase" screen with it.
 */
public final class FavoriteActionListener implements View.OnClickListener {
    public final FavoritosActivity activity;
    public final int mode;

    public FavoriteActionListener(FavoritosActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // Both tags are set by FavoritesAdapter on each bind.
        String frase = (String) view.getTag();
        switch (mode) {
            case 2:
                // Any view other than the heart, which here means the card, opens the editor.
                if (view.getId() != R.id.iv_favoritar) {
                    Intent intent = new Intent(activity, EditorTextoActivity.class);
                    intent.putExtra("frase", frase);
                    activity.startActivity(intent);
                    return;
                }
                FavoritosViewModel vm = activity.viewModel;
                ArrayList<String> list;
                // The copy is taken inside the lock, so the store and the LiveData get a list that
                // other holders of the lock do not change.
                synchronized (vm.favoriteList) {
                    // remove(Object) drops only the first equal phrase; duplicates stay.
                    vm.favoriteList.remove(frase);
                    list = new ArrayList<>(vm.favoriteList);
                }
                // The list is saved before it is published, so observers see what the store now
                // holds.
                FavoritesStore.getInstance(vm.getApplication()).saveFavorites(list);
                // setValue needs the main thread, which click callbacks run on.
                vm.favoritesLiveData.setValue(list);
                return;
        }
    }
}

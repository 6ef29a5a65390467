/*
 * Builds the view model's phrase state off the main thread, then asks the view model for a page.
 * Both lists are filled under their own locks, and pendingItems is locked inside phraseList's
 * lock. Readers that take either lock, such as the adapter's bind, never see a half-filled list.
 * The counter is reset before the first load, so it reads 1 when page 1 arrives.
 */
package unnamed;

import android.util.Log;

import elementare.frasesparastatus.ui.frases.FrasesViewModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * On the view model's executor. Mode 2 reads the phrases of {@code categoria} from the asset
 * {@code arquivo}, keeps the favourites among them in pendingItems and loads page 1; mode 3 loads
 * the next page.
 */
public final class LoadPhrasesTask implements Runnable {
    public final FrasesViewModel viewModel;
    public final String categoria;
    public final String arquivo;
    public final int mode;

    public LoadPhrasesTask(FrasesViewModel viewModel, String categoria, String arquivo, int mode) {
        this.viewModel = viewModel;
        this.categoria = categoria;
        this.arquivo = arquivo;
        this.mode = mode;
    }

    @Override
    public final void run() {
        FrasesViewModel vm = this.viewModel;
        switch (mode) {
            case 2:
                try {
                    JSONArray categorias = new JSONObject(CategoriasLoadTask.readAsset(vm, arquivo)).getJSONArray("categorias");
                    ArrayList<String> favorites = FavoritesStore.getInstance(vm.getApplication()).loadFavorites();
                    // Lock order is phraseList, then pendingItems; other code taking both must use
                    // the same order.
                    synchronized (vm.phraseList) {
                        vm.phraseList.clear();
                        for (int i = 0; i < categorias.length(); i++) {
                            JSONObject categoria = categorias.getJSONObject(i);
                            // Entries of other categories are skipped. If several entries share
                            // the name, their phrases are joined in file order.
                            if (!this.categoria.equals(categoria.getString("categoria"))) continue;
                            JSONArray frases = categoria.getJSONArray("frases");
                            for (int j = 0; j < frases.length(); j++) vm.phraseList.add(frases.getString(j));
                        }
                        synchronized (vm.pendingItems) {
                            vm.pendingItems.clear();
                            for (String frase : vm.phraseList) {
                                // ArrayList.contains is a linear scan, so this costs phrases times
                                // favourites comparisons: 100 phrases and 20 favourites take up to
                                // 2000 equals calls.
                                if (favorites.contains(frase)) vm.pendingItems.add(frase);
                            }
                        }
                    }
                    // Reset before loadPage, so a reload starts from page 1 even after earlier
                    // scrolling.
                    vm.pageCounter.set(1);
                    vm.loadPage(1);
                } catch (Exception e) {
                    Log.e("LoadPhrasesTask", "Erro ao ler frases: " + e.getMessage());
                }
                return;
            case 3:
                // incrementAndGet gives the next page number atomically: after page 1 it yields 2.
                vm.loadPage(vm.pageCounter.incrementAndGet());
                return;
        }
    }
}

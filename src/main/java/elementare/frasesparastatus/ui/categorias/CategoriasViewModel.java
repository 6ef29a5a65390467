/*
 * Holds the theme and author lists and a search query for the categories screen, and derives a
 * filtered list for each tab. Each MediatorLiveData recomputes through filterList whenever its raw
 * list or the shared query changes. Loading starts at construction on one background thread,
 * parseCategorias turns JSON text into items, and onCleared stops the executor.
 */
package elementare.frasesparastatus.ui.categorias;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CategoriaItem;
import unnamed.CategoriasSourceObserver;
import unnamed.CategoriasLoadTask;

public class CategoriasViewModel extends AndroidViewModel {
    public final MutableLiveData<List<CategoriaItem>> temas = new MutableLiveData<>();
    public final MutableLiveData<List<CategoriaItem>> autores = new MutableLiveData<>();
    /**
     * Starts as an empty string, so both filters pass the full lists until the user types.
     */
    public final MutableLiveData<String> query = new MutableLiveData<>("");
    public final MediatorLiveData<List<CategoriaItem>> temasFiltrados = new MediatorLiveData<>();
    public final MediatorLiveData<List<CategoriaItem>> autoresFiltrados = new MediatorLiveData<>();
    /**
     * One worker thread, so load tasks run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public boolean loaded = false;

    public CategoriasViewModel(@NonNull Application application) {
        super(application);
        // Both mediators also listen to the same query, so one keystroke refreshes both tabs.
        temasFiltrados.addSource(temas, new CategoriasSourceObserver(this, 0));
        temasFiltrados.addSource(query, new CategoriasSourceObserver(this, 1));
        autoresFiltrados.addSource(autores, new CategoriasSourceObserver(this, 2));
        autoresFiltrados.addSource(query, new CategoriasSourceObserver(this, 3));
        // The load is started once per ViewModel; because the ViewModel outlives configuration
        // changes, a rotation does not reload.
        executor.execute(new CategoriasLoadTask(this, 0, 0));
    }

    /**
     * Uses setValue, so it must run on the main thread, which is where MediatorLiveData delivers
     * source changes.
     */
    public static void filterList(MediatorLiveData<List<CategoriaItem>> filtered, List<CategoriaItem> items, String query) {
        // A null list means not loaded yet; the current filtered value is left unchanged.
        if (items == null) {
            return;
        }
        // A blank query, empty or spaces only, publishes the full list itself rather than a copy.
        if (query == null || query.trim().isEmpty()) {
            filtered.setValue(items);
            return;
        }
        // The query is lower-cased but not trimmed: "AMOR" becomes "amor" and matches a nomeLower
        // of "amor próprio", while " amor" needs that leading space in the name.
        String lowerQuery = query.toLowerCase(Locale.ROOT);
        ArrayList<CategoriaItem> matches = new ArrayList<>();
        Iterator<CategoriaItem> it = items.iterator();
        while (it.hasNext()) {
            CategoriaItem categoriaItem = it.next();
            if (categoriaItem.nomeLower.contains(lowerQuery)) {
                matches.add(categoriaItem);
            }
        }
        filtered.setValue(matches);
    }

    public static ArrayList<CategoriaItem> parseCategorias(String json, String autor) throws JSONException {
        ArrayList<CategoriaItem> items = new ArrayList<>();
        // Expects an object with a "categorias" array whose entries each hold a "categoria"
        // string; a missing key or wrong type throws JSONException, and no partial list is
        // returned.
        JSONArray categorias = new JSONObject(json).getJSONArray("categorias");
        for (int i = 0; i < categorias.length(); i++) {
            JSONObject categoria = categorias.getJSONObject(i);
            CategoriaItem categoriaItem = new CategoriaItem();
            categoriaItem.nome = categoria.getString("categoria");
            // Lower-casing once here with Locale.ROOT spares filterList from doing it per
            // keystroke and keeps matching independent of the device locale.
            categoriaItem.nomeLower = categoriaItem.nome.toLowerCase(Locale.ROOT);
            categoriaItem.autor = autor;
            items.add(categoriaItem);
        }
        return items;
    }

    @Override
    public final void onCleared() {
        // shutdown lets an already queued load finish but accepts no new tasks.
        executor.shutdown();
        super.onCleared();
    }
}

/*
 * Reads the JSON asset files in array order and posts each parsed list. Index 0 goes to temas and
 * any later index to autores, so a first of 1 skips temas. loaded is set only when every file from
 * first onward has been read and parsed. Any exception ends the loop and is logged, leaving loaded
 * unchanged while keeping the lists already posted.
 */
package unnamed;

import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import elementare.frasesparastatus.ui.categorias.CategoriasViewModel;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Mode 0 reads the category files from the assets, from index {@code first} on (0 temas, 1 autores),
 * and posts each parsed list. Runs on the view model's executor.
 */
public final class CategoriasLoadTask implements Runnable {
    public static final String[] ARQUIVOS = {"temas.json", "autores.json"};

    public final CategoriasViewModel viewModel;
    public final int mode;
    public final int first;

    public CategoriasLoadTask(CategoriasViewModel viewModel, int mode, int first) {
        this.viewModel = viewModel;
        this.mode = mode;
        this.first = first;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    for (int i = this.first; i < ARQUIVOS.length; i++) {
                        // With first at 0 both files are posted, temas first. With first at 1 only
                        // autores.json is read and posted to autores.
                        MutableLiveData<List<CategoriaItem>> target = i == 0 ? viewModel.temas : viewModel.autores;
                        target.postValue(CategoriasViewModel.parseCategorias(readAsset(viewModel, ARQUIVOS[i]), ARQUIVOS[i]));
                    }
                    // Reached only when no file failed, and written from the executor thread.
                    viewModel.loaded = true;
                } catch (Exception e) {
                    Log.e("CategoriasLoadTask", "Erro ao ler categorias: " + e.getMessage());
                }
                return;
        }
    }

    /** Reads a whole asset file as UTF-8 text. */
    public static String readAsset(AndroidViewModel viewModel, String arquivo) throws IOException {
        try (InputStream in = viewModel.getApplication().getAssets().open(arquivo)) {
            // The whole file is read into memory before decoding, and try-with-resources closes
            // the stream even when reading fails.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

/*
 * Recomputes one filtered category list whenever one of its two inputs changes. The changed input
 * comes in as the argument and the other input is read from the view model's current LiveData
 * value. filterList then publishes the result. Modes 0 and 1 write temasFiltrados, and modes 2 and
 * 3 write autoresFiltrados.
 */
package unnamed;

import androidx.lifecycle.Observer;

import elementare.frasesparastatus.ui.categorias.CategoriasViewModel;

import java.util.List;

/** Refilters one list when its source (0 temas, 2 autores) or the query (1, 3) changes. */
public final class CategoriasSourceObserver implements Observer {
    public final CategoriasViewModel viewModel;
    public final int mode;

    public CategoriasSourceObserver(CategoriasViewModel viewModel, int mode) {
        this.viewModel = viewModel;
        this.mode = mode;
    }

    @Override
    public final void onChanged(Object value) {
        CategoriasViewModel vm = this.viewModel;
        // Any mode other than 0, 1 or 2 takes the default branch, which treats the value as the
        // query for the author list.
        switch (this.mode) {
            case 0:
                // Here the source list changed, so the new list is the argument and the query is
                // taken from vm.query.
                CategoriasViewModel.filterList(vm.temasFiltrados, (List) value, vm.query.getValue());
                return;
            case 1:
                CategoriasViewModel.filterList(vm.temasFiltrados, vm.temas.getValue(), (String) value);
                return;
            case 2:
                CategoriasViewModel.filterList(vm.autoresFiltrados, (List) value, vm.query.getValue());
                return;
            default:
                CategoriasViewModel.filterList(vm.autoresFiltrados, vm.autores.getValue(), (String) value);
                return;
        }
    }
}

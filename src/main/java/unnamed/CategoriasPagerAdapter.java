/*
 * Shows two pages, themes and then authors, in a pager. Each page is a vertical RecyclerView whose
 * adapter is a Page that watches one filtered LiveData list from the activity's view model. The
 * constructor registers both observers with the activity as lifecycle owner, so each list arrives
 * and refreshes without any explicit load. Page copies each emitted list into its own items,
 * redraws every row, and on a tap reads the CategoriaItem stored in the row's tag to start
 * FrasesActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import elementare.frasesparastatus.ui.categorias.CategoriasTabsActivity;
import elementare.frasesparastatus.ui.frases.FrasesActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The two pages of the categories pager: 0 TEMAS (temasFiltrados), 1 AUTORES (autoresFiltrados).
 * Each page is a list of categories; a tap opens FrasesActivity with the category's name and file.
 */
public final class CategoriasPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The index in this array is the pager position, so getItemCount is always 2.
     */
    public final Page[] pages;

    public CategoriasPagerAdapter(CategoriasTabsActivity activity) {
        // Both pages hold the activity so that row taps can start activities from it.
        this.pages = new Page[]{new Page(activity), new Page(activity)};
        // LiveData sends its current value once the owner starts, which fills each page on first
        // show.
        activity.viewModel.temasFiltrados.observe(activity, pages[0]);
        activity.viewModel.autoresFiltrados.observe(activity, pages[1]);
    }

    @Override
    public final int getItemCount() {
        return pages.length;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The page view is built in code rather than inflated, so it needs explicit layout params
        // and a layout manager.
        RecyclerView list = new RecyclerView(parent.getContext());
        // ViewPager2 requires pages that fill it.
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(list) { };
    }

    /**
     * setAdapter replaces any adapter left on a reused holder, so a holder rebound to the other
     * position shows that page's list.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((RecyclerView) holder.itemView).setAdapter(pages[position]);
    }

    /** The list of one tab; it observes its filtered LiveData. */
    public static final class Page extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Observer, View.OnClickListener {
        public final CategoriasTabsActivity activity;
        public final ArrayList<CategoriaItem> items = new ArrayList<>();

        public Page(CategoriasTabsActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onChanged(Object value) {
            // The emitted value must be a non-null List of CategoriaItem; its contents are copied
            // into items rather than kept as a reference.
            items.clear();
            items.addAll((List<CategoriaItem>) value);
            // The whole list is redrawn because no diff against the old items is computed.
            notifyDataSetChanged();
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // The Page itself listens for every row; the row is identified through the tag set in
            // onBindViewHolder.
            view.setOnClickListener(this);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CategoriaItem item = items.get(position);
            ((TextView) holder.itemView).setText(item.nome);
            // The tag is reset on each bind, so after recycling a tap acts on the item now shown
            // in that row.
            holder.itemView.setTag(item);
        }

        @Override
        public final void onClick(View view) {
            CategoriaItem item = (CategoriaItem) view.getTag();
            Intent intent = new Intent(activity, FrasesActivity.class);
            intent.putExtra("categoria", item.nome);
            // The "arquivo" extra is filled from the item's autor field.
            intent.putExtra("arquivo", item.autor);
            activity.startActivity(intent);
        }
    }
}

/*
 * Shows the favourite phrases as cards with a red heart. Each card and its heart share one
 * FavoriteActionListener, which tells them apart by view id and reads the phrase from the tag set
 * at bind time. setItems replaces the list contents and redraws every card.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.favoritos.FavoritosActivity;

import java.util.ArrayList;
import java.util.List;

/** The saved favourites, each with a red heart; taps go to the FavoriteActionListener. */
public final class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is kept and changed in place by setItems.
     */
    public final ArrayList<String> items;
    public final FavoriteActionListener listener;

    public FavoritesAdapter(FavoritosActivity activity, ArrayList<String> items, FavoriteActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public final void setItems(List<String> list) {
        // The new contents are copied in; the list passed to setItems is not kept.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frase_card, parent, false);
        // The same listener is set on the card and on the heart.
        view.setOnClickListener(listener);
        ImageView heart = view.findViewById(R.id.iv_favoritar);
        // Set once per created view, since every item shown is a favourite.
        heart.setImageResource(R.drawable.ic_heart_red_24dp);
        heart.setOnClickListener(listener);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String frase = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tvObs)).setText(frase);
        // Tags are reset on each bind, so after recycling a tap acts on the phrase now shown.
        holder.itemView.setTag(frase);
        holder.itemView.findViewById(R.id.iv_favoritar).setTag(frase);
    }
}

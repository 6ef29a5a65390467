package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.frases.FrasesActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The phrases of a category, appended a page (15) at a time, each with a heart that is red when
 * the phrase is a favourite. A tap on the phrase goes to primaryCallback, on the heart to
 * secondaryCallback; nextPage asks for the following page.
 */
public final class PhraseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    public static final int PAGE_SIZE = 15;

    public final FrasesActivity activity;
    public final AdapterCallback nextPage;
    public ActivityCallback primaryCallback;
    public ActivityCallback secondaryCallback;
    public final ArrayList<String> items = new ArrayList<>();
    /** A page was asked for and has not arrived. */
    public boolean loading = false;
    /** The last page came short, so there is no next one. */
    public boolean lastPage = false;

    public PhraseAdapter(FrasesActivity activity, AdapterCallback nextPage) {
        this.activity = activity;
        this.nextPage = nextPage;
    }

    public final void addPage(List<String> page, boolean firstPage) {
        if (firstPage) {
            int removed = items.size();
            items.clear();
            notifyItemRangeRemoved(0, removed);
        }
        int start = items.size();
        items.addAll(page);
        loading = false;
        lastPage = page.size() < PAGE_SIZE;
        notifyItemRangeInserted(start, page.size());
    }

    public final void loadNextPage() {
        if (loading || lastPage || items.isEmpty()) return;
        loading = true;
        nextPage.run();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frase_card, parent, false);
        view.setOnClickListener(this);
        view.findViewById(R.id.iv_favoritar).setOnClickListener(this);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String frase = items.get(position);
        boolean favorite;
        synchronized (activity.viewModel.pendingItems) {
            favorite = activity.viewModel.pendingItems.contains(frase);
        }
        ((TextView) holder.itemView.findViewById(R.id.tvObs)).setText(frase);
        holder.itemView.setTag(frase);
        ImageView heart = holder.itemView.findViewById(R.id.iv_favoritar);
        heart.setTag(frase);
        setHeart(heart, favorite);
    }

    /** The heart keeps the state it shows as its selected state, so quick taps flip it one by one. */
    private static void setHeart(ImageView heart, boolean favorite) {
        heart.setSelected(favorite);
        heart.setImageResource(favorite ? R.drawable.ic_heart_red_24dp : R.drawable.ic_heart_grey600_24dp);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.iv_favoritar) {
            setHeart((ImageView) view, !view.isSelected());
            secondaryCallback.onFavoriteClick((String) view.getTag());
        } else {
            primaryCallback.onPhraseClick((String) view.getTag());
        }
    }
}

/*
 * Links a RecyclerView's scroll events to PhraseAdapter's paging. A scroll that brings the end
 * near calls loadNextPage, and the adapter itself drops repeated requests.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Asks for the next page once the last visible phrase is within 3 of the end. */
public final class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public static final int THRESHOLD = 3;
    public final PhraseAdapter adapter;

    public PaginationScrollListener(PhraseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With 15 items, the request fires once position 12 is visible. onScrolled fires many
        // times, and the adapter's loading flag turns the extra calls into no-ops.
        if (layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - THRESHOLD) {
            adapter.loadNextPage();
        }
    }
}

package unnamed;

import elementare.frasesparastatus.R;
import elementare.frasesparastatus.ui.editor.EditorImagemActivity;
import elementare.frasesparastatus.ui.editor.EditorImagemViewModel;

import utils.AppUtils;

/** 12: the editor's banner, once its layout is done; 13: the debounced render, run on the view model's executor. */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public IndexedRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 12: {
                EditorImagemActivity activity = (EditorImagemActivity) target;
                if (!AppUtils.isConnected() || activity.isFinishing() || activity.isDestroyed()) return;
                activity.adContainer = activity.findViewById(R.id.ad_view_container);
                activity.adView = ActionRunnable.loadBanner(activity, activity.adContainer,
                        ActionRunnable.bannerSize(activity, activity.adContainer));
                break;
            }
            case 13: {
                EditorImagemViewModel viewModel = (EditorImagemViewModel) target;
                // A newer token makes any render still running for an older one publish nothing.
                int token = viewModel.renderToken.incrementAndGet();
                viewModel.loadingState.setValue(true);
                viewModel.executor.execute(() -> viewModel.renderImage(token));
                break;
            }
        }
    }
}

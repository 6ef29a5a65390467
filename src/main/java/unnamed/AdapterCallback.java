/*
 * Only mode 3 does any work: it hands a LoadPhrasesTask, also in mode 3, to the activity's
 * view-model executor so the page is read off the main thread. Any other mode returns without
 * doing anything.
 */
package unnamed;

import elementare.frasesparastatus.ui.frases.FrasesActivity;
import elementare.frasesparastatus.ui.frases.FrasesViewModel;

/** Mode 3: PhraseAdapter's request for the next page, loaded on the view model's executor. */
public final class AdapterCallback implements Runnable {
    public final FrasesActivity activity;
    public final int mode;

    public AdapterCallback(FrasesActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 3:
                FrasesViewModel vm = activity.viewModel;
                vm.executor.execute(new LoadPhrasesTask(vm, null, null, 3));
                return;
        }
    }
}

package unnamed;

import android.content.Intent;

import elementare.frasesparastatus.ui.frases.FrasesActivity;
import elementare.frasesparastatus.ui.frases.FrasesViewModel;
import elementare.frasesparastatus.ui.usartexto.EditorTextoActivity;

/**
 * FrasesActivity's callbacks: run() closes the screen once the interstitial is done (or there was
 * none); a phrase tap opens the "use phrase" screen; a heart tap toggles the favourite
 * (TaskDispatcher 10).
 */
public final class ActivityCallback implements Runnable {
    public final FrasesActivity activity;

    public ActivityCallback(FrasesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }

    public final void onPhraseClick(String frase) {
        Intent intent = new Intent(activity, EditorTextoActivity.class);
        intent.putExtra("frase", frase);
        activity.startActivity(intent);
    }

    public final void onFavoriteClick(String frase) {
        FrasesViewModel vm = activity.viewModel;
        vm.executor.execute(new TaskDispatcher(10, vm, frase));
    }
}

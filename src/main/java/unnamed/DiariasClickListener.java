/*
 * Handles clicks on the daily-quote screen, with the mode fixed at construction picking the
 * action. Modes 0 and 1 both send the quote shown in the activity's tvFrase to EditorTextoActivity
 * under the "frase" extra. Any other mode hands the view model's current quote to its executor.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import elementare.frasesparastatus.ui.diarias.DiariasActivity;
import elementare.frasesparastatus.ui.diarias.DiariasViewModel;
import elementare.frasesparastatus.ui.usartexto.EditorTextoActivity;

public final class DiariasClickListener implements View.OnClickListener{
    public final DiariasActivity activity;
    public final int mode;

    public DiariasClickListener(DiariasActivity activity, int mode){
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        switch (mode){
            case 0:
            case 1:{
                String dailyQuote = activity.tvFrase.getText().toString();
                Intent intent = new Intent(activity, EditorTextoActivity.class);
                intent.putExtra("frase", dailyQuote);
                activity.startActivity(intent);
            }break;
            default:{
                DiariasViewModel vm = activity.viewModel;
                // The quote comes from the LiveData, not the TextView; a null or empty value
                // submits no task.
                String currentQuote = vm.fraseLiveData.getValue();

                if (currentQuote != null && !currentQuote.isEmpty())
                    vm.executor.execute(new TaskDispatcher(2, vm, currentQuote));
            }break;
        }

    }
}

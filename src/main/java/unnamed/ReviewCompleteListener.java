package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import elementare.frasesparastatus.ui.main.MainActivity;

/** 0: the review request ended, keep its ReviewInfo and launch the flow; 1: the flow ended. */
public final class ReviewCompleteListener implements OnCompleteListener {
    public final MainActivity activity;
    public final int mode;

    public ReviewCompleteListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onComplete(Task task) {
        switch (mode) {
            case 0:
                // A failed request (no store) leaves reviewInfo null and shows nothing.
                if (!task.isSuccessful()) return;
                activity.reviewInfo = (ReviewInfo) task.getResult();
                activity.launchReview(activity.reviewInfo);
                break;
            default:
                Log.d("ReviewCompleteListener", "Fluxo de avaliação concluído: " + task.isSuccessful());
                break;
        }
    }
}

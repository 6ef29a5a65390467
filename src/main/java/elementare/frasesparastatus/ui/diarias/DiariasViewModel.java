/*
 * Holds the daily-phrase state that DiariasActivity observes, plus the single background thread
 * the activity submits loads to. fraseLiveData starts null, which the activity reads as not yet
 * loaded, while favorite and loading both start false.
 */
package elementare.frasesparastatus.ui.diarias;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DiariasViewModel extends AndroidViewModel {
    public final MutableLiveData<String> fraseLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> favoritoLiveData = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>(Boolean.FALSE);
    public final ExecutorService executor;

    public DiariasViewModel(@NonNull Application application) {
        super(application);
        this.executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public final void onCleared() {
        if (executor != null) {
            // shutdownNow interrupts a running load and drops queued ones, unlike the plain
            // shutdown used for the categories screen.
            executor.shutdownNow();
        }
        super.onCleared();
    }
}

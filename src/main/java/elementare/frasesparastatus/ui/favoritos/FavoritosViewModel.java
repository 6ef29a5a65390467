/*
 * Holds the favorites screen's data across configuration changes: a LiveData the activity observes
 * and a single-thread executor that runs background work one task at a time, in the order it was
 * submitted.
 */
package elementare.frasesparastatus.ui.favoritos;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FavoritosViewModel extends AndroidViewModel {

  public final MutableLiveData<List<String>> favoritesLiveData = new MutableLiveData<>();
  public final ExecutorService executor = Executors.newSingleThreadExecutor();
  public final ArrayList<String> favoriteList = new ArrayList<>();

  public FavoritosViewModel(@NonNull Application application) {
    super(application);
  }

  @Override
  protected void onCleared() {
    // shutdownNow interrupts a running task and discards queued ones once the owning activity is
    // gone for good.
    executor.shutdownNow();
    super.onCleared();
  }
}

/*
 * Keeps a category's full phrase list and hands it out in pages of fifteen through
 * phrasesLiveData. It uses postValue, so loadPage can be called off the main thread. onCleared
 * stops the executor and empties the list.
 */
package elementare.frasesparastatus.ui.frases;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class FrasesViewModel extends AndroidViewModel {

  private static final int ITEMS_PER_PAGE = 15;

  public static final Object LOCK = new Object();

  public final MutableLiveData<List<String>> phrasesLiveData = new MutableLiveData<>();
  public final ExecutorService executor = Executors.newSingleThreadExecutor();
  public final List<String> phraseList = Collections.synchronizedList(new ArrayList<>());
  public final AtomicInteger pageCounter = new AtomicInteger(0);
  public final ArrayList<String> pendingItems = new ArrayList<>();

  public FrasesViewModel(@NonNull Application application) {
    super(application);
  }

  /**
   * Pages are numbered from 1. With 40 phrases, page 2 covers indexes 15 to 29 and page 3 covers
   * 30 to 39. Page 4 starts at 45, past the end, so nothing is posted. A page below 1 gives a
   * negative start index, which subList rejects.
   */
  public void loadPage(int pageToLoad) {
    // Locking the synchronized list itself keeps the size checks and the copy consistent with
    // other operations on the list.
    synchronized (phraseList) {
      int startIndex = (pageToLoad - 1) * ITEMS_PER_PAGE;

      int endIndex = Math.min(startIndex + ITEMS_PER_PAGE, phraseList.size());

      if (startIndex < phraseList.size()) {
        // Copied so the posted value does not share the backing list.
        ArrayList<String> pageItems = new ArrayList<>(phraseList.subList(startIndex, endIndex));
        phrasesLiveData.postValue(pageItems);
      }
    }
  }

  @Override
  protected void onCleared() {
    executor.shutdown();
    phraseList.clear();
    super.onCleared();
  }
}

/*
 * Tracks whether the user is present from screen broadcasts and reports it under the "up" key.
 * onReceive flips the flag on unlock and screen-off, and the fill methods copy it into caller
 * maps. All of these are synchronized on the receiver, so a fill sees the latest broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

/**
 * Receives information about screen state changes.
 */
public final class ScreenStateReceiver extends BroadcastReceiver
    implements SignalCollector ,AsyncSignalSource {

  public final Context context;
  public final ExecutorService executor;
  
  /**
   * Starts true, so reports before any broadcast say present; actions other than the two handled
   * leave it as it is.
   */
  public boolean userPresent = true;

  public ScreenStateReceiver(Context context, ExecutorService executor) {
    this.context = context;
    this.executor = executor;
  }

  @Override
  public synchronized void onReceive(Context context, Intent intent) {
    if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
      // The user unlocked the device.
      userPresent = true;
    } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
      // The screen was turned off.
      userPresent = false;
    }
  }

  @Override
  public synchronized void fillUpState(HashMap map) {
    map.put("up", userPresent);
  }

  @Override
  public ListenableFuture checkScreenStateAsync() {
    return AppFlags.submit(new IndexedCallable(this, 11), executor);
  }

  @Override
  public synchronized void fillUpStatus(HashMap map){
  	map.put("up", userPresent);
  }

  @Override
  public synchronized void fillUpStateWithView(HashMap map, Context context, View view) {
    map.put("up", userPresent);
  }
}

/*
 * Runnable whose itemKind picks one of two actions on a shared AdLoadCoordinator and AdLoadTask.
 * Kind 0 only enqueues the task; any other kind may start the task and then reschedules the
 * coordinator's refresh.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzba;

public final class RefreshTask implements Runnable {
    public final AdLoadCoordinator coordinator;
    public final AdLoadTask task;
    public final int itemKind;

    public RefreshTask(AdLoadCoordinator coordinator, AdLoadTask task, int i) {
        this.itemKind = i;
        this.coordinator = coordinator;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.itemKind) {
            case 0:
                // The second argument 1 is passed as given to enqueue.
                this.coordinator.enqueue(this.task, 1);
                return;
            default:
                AdLoadCoordinator coordinator = this.coordinator;
                AdLoadTask task = this.task;
                // The task starts only while the coordinator is not stopped, the task reports
                // state 0 and it is ready; otherwise this pass skips it.
                if (!coordinator.stopped.get() && task.getState() == 0 && task.isReady()) {
                    task.start();
                }
                // Runs even when the task was not started, so refreshes keep being scheduled; the
                // config flag's value must be a Long or the cast fails.
                coordinator.scheduleRefresh((Long) zzba.zzc().get(ConfigFlags.REFRESH_INTERVAL_FLAG));
                return;
        }
    }
}

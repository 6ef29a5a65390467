/*
 * Runs queued tasks one at a time and shuts down once its reference count falls to zero after
 * closing was flagged.
 */
package unnamed;

public abstract class TaskQueueDispatcher extends TaskDispatcher {
    public static final int IDLE = 0;
    public TaskQueue queue;
    public long refCount;
    public boolean closing;
    // A true flag counts in the upper 32 bits of refCount, a false one in the lower bits.
    public final void release(boolean delta) {
        // With retain(true) then retain(false), refCount is 2^32+1 and closing is true;
        // release(false) leaves 2^32, and release(true) reaches 0 and calls shutdown().
        refCount -= delta ? 4294967296L : 1;
        if (refCount <= 0) {
            if (closing) {
                shutdown();
            }
        }
    }
    public abstract void shutdown();
    @Override
    public final TaskDispatcher limitedParallelism(int parallelism, String name) {
        // Only the name changes the result: a non-null name wraps this dispatcher, otherwise the
        // same instance comes back after the parallelism check.
        ContextHolder.checkParallelism(parallelism);
        if (name != null) {
            return new NamedTaskDispatcher(this, name);
        }
        return this;
    }
    public abstract long processNextEventTime();
    public final void retain(boolean delta) {
        refCount += delta ? 4294967296L : 1;
        if (!delta) {
            closing = true;
        }
    }
    public final boolean runNextTask() {
        TaskQueue q = queue;
        if (q == null) return false;
        QueuedTask job = (QueuedTask)(q.isEmpty() ? null : q.removeFirst());
        if (job == null) return false;
        job.run();
        return true;
    }
}

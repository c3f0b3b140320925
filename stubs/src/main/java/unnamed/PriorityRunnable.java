// Stand-in: camera-pipe AndroidThreads task wrapper that applies the Android thread priority.
package unnamed;

import android.os.Process;

public final class PriorityRunnable implements Runnable {
    public final int priority;
    public final Runnable task;

    public PriorityRunnable(int priority, Runnable task) {
        this.priority = priority;
        this.task = task;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        task.run();
    }
}

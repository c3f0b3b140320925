/*
 * Creates threads through a delegate factory. It wraps each task with its raw priority value and
 * maps that value to a Java thread priority from 1 to 10.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    public final int priority;

    public PriorityThreadFactory(int priority, ThreadFactory delegate) {
        this.priority = priority;
        this.delegate = delegate;
    }

    @Override
    public final Thread newThread(Runnable r) {
        int threadPriority = 0;

        // Takes the first of ten thresholds the priority reaches and gives i + 1. Meeting
        // thresholds[0] yields 1, and reaching none yields 10.
        for (int i = 0; i < 10; i++) {
            if (this.priority >= PriorityLevels.thresholds[i]) {
                threadPriority = i + 1;
                break;
            }
        }

        if (threadPriority == 0) {
            threadPriority = 10;
        }

        r = new PriorityRunnable(this.priority, r);

        Thread thread = delegate.newThread(r);
        thread.setPriority(threadPriority);
        return thread;
    }
}

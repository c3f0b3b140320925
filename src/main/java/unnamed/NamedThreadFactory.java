package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Makes daemon threads with one fixed name. Without a name the thread is the JS core's
 * ("AnyPayCore"); the named form runs at background priority, as the emoji loader wants.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean background;

    /**
     * The core's thread keeps normal priority.
     */
    public NamedThreadFactory() {
        this.name = "AnyPayCore";
        this.background = false;
    }

    public NamedThreadFactory(String name) {
        this.name = name;
        this.background = true;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Runnable body = runnable;
        if (background) {
            body = () -> {
                // Set inside the new thread, because setThreadPriority applies to the calling
                // thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            };
        }
        // All threads from one factory share the same name.
        Thread thread = new Thread(body, name);
        // The executors using it are never shut down, so their threads must not keep the JVM alive.
        thread.setDaemon(true);
        return thread;
    }
}

// Stand-in: emoji2's background metadata load task; no LoadCallback member is called, so it has nothing to do.
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public class DeferredTask implements Runnable {
    public final ServiceBridge loader;
    public final LoadCallback callback;
    public final ThreadPoolExecutor executor;
    public final byte kind;

    public DeferredTask(ServiceBridge loader, LoadCallback callback, ThreadPoolExecutor executor, byte kind) {
        this.loader = loader;
        this.callback = callback;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

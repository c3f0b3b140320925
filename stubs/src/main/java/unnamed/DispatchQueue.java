// Stand-in: androidx navigationevent dispatcher state (handlers by priority, the active request, its events).
package unnamed;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.atomic.AtomicReference;

public class DispatchQueue {
    public final Deque<DispatchHandler> handlers = new ArrayDeque<>();
    public int activePriority;
    public DispatchHandler activeHandler;
    public Object activeRequest;
    public final AtomicReference<Object> events = new AtomicReference<>();

    /** Re-reads the registered handlers; this stand-in keeps no derived state. */
    public void refresh() {
    }

    /** Registers a request or call of the dispatcher at a priority. */
    public void register(HistoryStore dispatcher, Object requestOrCall, int priority) {
        DispatchHandler handler = findHandler(priority);
        if (handler != null && handler.dispatcher == null) {
            handler.dispatcher = dispatcher;
        }
    }

    /** The newest registered handler, or null when there is none. */
    public DispatchHandler findHandler(int priority) {
        return handlers.peekFirst();
    }
}

// Stand-in: androidx navigationevent NavigationEventHandler.
package unnamed;

public class DispatchHandler {
    public HistoryStore dispatcher;

    public void onStarted(Callback callback) {
    }
}

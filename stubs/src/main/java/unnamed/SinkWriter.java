// Stand-in: okio socket sink (constructor only).
package unnamed;

public class SinkWriter implements WriteOnlyFlow {
    public final HistoryStore socket;

    public SinkWriter(HistoryStore socket) {
        this.socket = socket;
    }
}

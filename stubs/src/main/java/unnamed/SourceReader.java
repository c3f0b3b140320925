// Stand-in: okio socket source (constructor only).
package unnamed;

public class SourceReader implements ReadOnlyFlow {
    public final HistoryStore socket;

    public SourceReader(HistoryStore socket) {
        this.socket = socket;
    }
}

// Stand-in: the interop filter's dispatch callback (constructor only).
package unnamed;

public class CallbackRunner {
    public final HistoryStore filter;
    public final ScrollState state;
    public final byte kind;

    public CallbackRunner(HistoryStore filter, ScrollState state, byte kind) {
        this.filter = filter;
        this.state = state;
        this.kind = kind;
    }
}

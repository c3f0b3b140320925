// Stand-in: a suspend block of a service holder (constructor only).
package unnamed;

public class CoroutineRunner {
    public final HistoryStore owner;
    public final Object continuation;
    public final byte kind;

    public CoroutineRunner(HistoryStore owner, Object continuation, byte kind) {
        this.owner = owner;
        this.continuation = continuation;
        this.kind = kind;
    }
}

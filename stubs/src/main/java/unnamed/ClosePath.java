// Stand-in: PathNode.Close.
package unnamed;

public final class ClosePath extends PathNode {
    public static final ClosePath close = new ClosePath();

    private ClosePath() {
        super('Z');
    }
}

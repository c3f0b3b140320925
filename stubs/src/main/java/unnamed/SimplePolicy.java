// Stand-in: the Box measure policy (children stacked in one container).
package unnamed;

public final class SimplePolicy implements MeasureRule {
    public final byte kind;

    public SimplePolicy(byte kind) {
        this.kind = kind;
    }
}

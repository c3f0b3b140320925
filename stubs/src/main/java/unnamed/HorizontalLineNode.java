// Stand-in: PathNode command H.
package unnamed;

public final class HorizontalLineNode extends PathNode {
    public HorizontalLineNode(float x) {
        super('H', x);
    }
}

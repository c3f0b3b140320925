// Stand-in: PathNode command M.
package unnamed;

public final class MoveTo extends PathNode {
    public MoveTo(float x, float y) {
        super('M', x, y);
    }
}

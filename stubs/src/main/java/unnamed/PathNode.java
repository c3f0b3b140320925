// Stand-in: Compose's PathNode: one path command (SVG letter; lower case is relative) with its numbers.
package unnamed;

public class PathNode {
    public final char command;
    public final float[] args;

    public PathNode(char command, float... args) {
        this.command = command;
        this.args = args;
    }
}

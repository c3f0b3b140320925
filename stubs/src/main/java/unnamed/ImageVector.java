// Stand-in: Compose's ImageVector: a named viewport with filled paths.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ImageVector {
    public final String name;
    public final float width, height, viewportWidth, viewportHeight;
    /** Each path's nodes (PathNode); all are filled. */
    public final List<List<PathNode>> paths = new ArrayList<>();

    public ImageVector(String name, float width, float height, float viewportWidth, float viewportHeight) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }
}

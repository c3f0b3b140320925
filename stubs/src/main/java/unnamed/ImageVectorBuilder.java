// Stand-in: ImageVector.Builder.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ImageVectorBuilder {
    private final ImageVector vector;

    public ImageVectorBuilder(String name, float width, float height, float viewportWidth, float viewportHeight, long tint, int blendMode, boolean autoMirror, int defaults) {
        // Unlike ImageVector.Builder, this drops tint, blend mode and auto-mirror.
        vector = new ImageVector(name, width, height, viewportWidth, viewportHeight);
    }

    /** ImageVector.Builder.path(fill) { nodes }. */
    public static ImageVectorBuilder addPath(ImageVectorBuilder builder, List nodes, SolidColorBrush fill) {
        builder.vector.paths.add(new ArrayList<PathNode>(nodes));
        return builder;
    }

    public ImageVector build() {
        return vector;
    }
}

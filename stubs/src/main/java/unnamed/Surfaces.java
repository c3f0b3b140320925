// Stand-in: material3 Surface; a box with a background colour around its content.
package unnamed;

import kotlin.jvm.functions.Function2;

public final class Surfaces {
    private Surfaces() {
    }

    public static void surface(UiModifier modifier, ShapeSpec shape, long color, long contentColor, float tonalElevation, float shadowElevation, Function2 content, ComposeContext c, int changed, int defaults) {
        // contentColor and both elevations are ignored here, unlike material3 Surface.
        Layouts.column(Backgrounds.background(modifier, color, shape), 0f, c, content);
    }
}

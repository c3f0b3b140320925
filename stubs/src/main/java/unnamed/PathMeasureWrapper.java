// Stand-in: Compose's AndroidPathMeasure, wrapping a platform PathMeasure (a dead default of DefaultValueSupplier).
package unnamed;

import android.graphics.PathMeasure;

public final class PathMeasureWrapper {
    public final PathMeasure measure;

    public PathMeasureWrapper(PathMeasure measure) {
        this.measure = measure;
    }
}

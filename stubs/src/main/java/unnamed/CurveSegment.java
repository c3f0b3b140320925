// Stand-in: Compose FlingCalculator holder of the spline decay (Kotlin-internal), built from the screen density.
package unnamed;

import androidx.compose.ui.unit.Density;

public class CurveSegment {
    public final CurveTable table;
    public final byte kind;

    public CurveSegment(Density density, byte kind) {
        this.table = new CurveTable(density.getDensity());
        this.kind = kind;
    }
}

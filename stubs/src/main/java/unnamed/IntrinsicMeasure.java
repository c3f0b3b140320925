// Stand-in: foundation-layout WindowInsets role of MaxCombinedMeasure (four int queries).
package unnamed;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public interface IntrinsicMeasure {
    int getMinIntrinsicWidth(Density density);

    int getMaxIntrinsicWidth(Density density);

    int getMinIntrinsicHeight(Density density, LayoutDirection direction);

    int getMaxIntrinsicHeight(Density density, LayoutDirection direction);
}

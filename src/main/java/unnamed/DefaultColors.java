/*
 * Builds one shared SelectionColors at class initialisation from a fixed base colour and that same
 * colour with reduced alpha.
 */
package unnamed;

import androidx.compose.ui.graphics.ColorKt;

public abstract class DefaultColors {

    public static final SelectionColors defaultColor;

    static {
        long baseColor = ColorKt.Color(4282550004L);
        long highlightColor = Colors.withAlpha(0.4f, baseColor); // Color with alpha 0.4
        defaultColor = new SelectionColors(baseColor, highlightColor);
    }

}

// Stand-in: Compose Color statics and helpers (packed sRGB longs, ARGB in the high 32 bits).
package unnamed;

import androidx.compose.ui.graphics.ColorKt;

public final class Colors {
    private Colors() {
    }

    /** Color.Black, the default vector fill. */
    public static final long defaultFill = 0xFF000000L << 32;

    /** Color.copy(alpha = alpha) for an sRGB colour (Color.copy is mangled, so Java cannot call it). */
    public static long withAlpha(float alpha, long color) {
        int argb = (int) (color >>> 32);
        int a = (int) (Math.max(0f, Math.min(1f, alpha)) * 255.0f + 0.5f);
        return ColorKt.Color((argb & 0x00FFFFFF) | (a << 24));
    }
}

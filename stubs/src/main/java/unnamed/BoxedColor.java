// Stand-in: boxed Compose Color (value class box, which Java cannot create from the served jar).
package unnamed;

import androidx.compose.ui.graphics.ColorKt;

public final class BoxedColor {
    /** Color.Unspecified. */
    public static final long unspecified = ColorKt.UnspecifiedColor;

    public final long value;

    public BoxedColor(long value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BoxedColor && ((BoxedColor) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }
}

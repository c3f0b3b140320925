// Stand-in: boxed Compose Color (value class box, which Java cannot create from the served jar).
package unnamed;

import androidx.compose.ui.graphics.ColorKt;

public final class c20 {
    /** Color.Unspecified. */
    public static final long g = ColorKt.UnspecifiedColor;

    public final long value;

    public c20(long value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof c20 && ((c20) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }
}

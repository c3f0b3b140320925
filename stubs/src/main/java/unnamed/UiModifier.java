// Stand-in: Compose's Modifier, reduced to what the screens need (padding, size, fill width, weight, clickable, background, scroll).
package unnamed;

import java.util.Arrays;

public class UiModifier {
    /** Padding in dp, added up along the chain. */
    public float left, top, right, bottom;
    /** Size in dp; NaN means unset. */
    public float width = Float.NaN, height = Float.NaN;
    public boolean fillWidth;
    /** LinearLayout weight; NaN means unset. */
    public float weight = Float.NaN;
    public Producer onClick;
    public boolean clickEnabled = true;
    /** Packed Compose colour; 16 (Unspecified) means none. */
    public long background = 16L;
    public boolean scroll;

    public UiModifier then(UiModifier other) {
        UiModifier m = copy();
        if (other == null) {
            return m;
        }
        m.left += other.left;
        m.top += other.top;
        m.right += other.right;
        m.bottom += other.bottom;
        // A later size replaces an earlier one here; in Compose the first size in a chain wins.
        if (!Float.isNaN(other.width)) m.width = other.width;
        if (!Float.isNaN(other.height)) m.height = other.height;
        m.fillWidth |= other.fillWidth;
        if (!Float.isNaN(other.weight)) m.weight = other.weight;
        if (other.onClick != null) {
            m.onClick = other.onClick;
            m.clickEnabled = other.clickEnabled;
        }
        if (other.background != 16L) m.background = other.background;
        m.scroll |= other.scroll;
        return m;
    }

    /** A plain copy (never a ModifierRoot), for building a longer chain. */
    public UiModifier copy() {
        UiModifier m = new UiModifier();
        m.left = left;
        m.top = top;
        m.right = right;
        m.bottom = bottom;
        m.width = width;
        m.height = height;
        m.fillWidth = fillWidth;
        m.weight = weight;
        m.onClick = onClick;
        m.clickEnabled = clickEnabled;
        m.background = background;
        m.scroll = scroll;
        return m;
    }

    private Object[] values() {
        return new Object[] {left, top, right, bottom, width, height, fillWidth, weight, onClick, clickEnabled, background, scroll};
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UiModifier && Arrays.equals(values(), ((UiModifier) o).values());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values());
    }
}

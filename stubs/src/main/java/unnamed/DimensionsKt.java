// Stand-in: Compose's size modifiers (height, width, fillMaxWidth).
package unnamed;

/**
 * height appends to the modifier, or to the root when null; width stands alone.
 */
public final class DimensionsKt {
    /** Modifier.fillMaxWidth(). */
    public static final UiModifier fullWidth = fill();

    private DimensionsKt() {
    }

    private static UiModifier fill() {
        UiModifier m = new UiModifier();
        m.fillWidth = true;
        return m;
    }

    public static UiModifier height(UiModifier modifier, float dp) {
        UiModifier m = new UiModifier();
        m.height = dp;
        return (modifier == null ? ModifierRoot.INSTANCE : modifier).then(m);
    }

    public static UiModifier width(float dp) {
        UiModifier m = new UiModifier();
        m.width = dp;
        return m;
    }
}

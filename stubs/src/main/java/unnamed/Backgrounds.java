// Stand-in: Modifier.background(color, shape).
package unnamed;

public final class Backgrounds {
    private Backgrounds() {
    }

    /**
     * Ignores shape and only records the colour; Compose's background draws the colour filled into
     * that shape.
     */
    public static UiModifier background(UiModifier modifier, long color, ShapeSpec shape) {
        UiModifier m = new UiModifier();
        m.background = color;
        return (modifier == null ? ModifierRoot.INSTANCE : modifier).then(m);
    }
}

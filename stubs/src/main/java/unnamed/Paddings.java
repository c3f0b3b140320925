// Stand-in: Modifier.padding(horizontal, vertical).
package unnamed;

public final class Paddings {
    private Paddings() {
    }

    /** Mask bit 0: horizontal is the default 0; bit 1: vertical is the default 0. */
    public static UiModifier padding(UiModifier modifier, float horizontal, float vertical, int mask) {
        return padding(modifier, (mask & 1) != 0 ? 0f : horizontal, (mask & 2) != 0 ? 0f : vertical);
    }

    public static UiModifier padding(UiModifier modifier, float horizontal, float vertical) {
        UiModifier m = new UiModifier();
        m.left = m.right = horizontal;
        m.top = m.bottom = vertical;
        return (modifier == null ? ModifierRoot.INSTANCE : modifier).then(m);
    }
}

// Stand-in: material3 Icon; emits an ICON node shown as an ImageView drawing the vector's paths.
package unnamed;

public final class IconKt {
    private IconKt() {
    }

    /** Bit 2 of defaults: modifier defaulted; bit 3: tint defaulted (the content colour). */
    public static void icon(ImageVector icon, String contentDescription, UiModifier modifier, long tint, ComposeContext c, int changed, int defaults) {
        UiModifier mod = (defaults & 4) != 0 ? ModifierRoot.INSTANCE : modifier;
        // A defaulted tint is Color.Unspecified here, not material3's content colour.
        long col = (defaults & 8) != 0 ? 16L : tint;
        LayoutNode.emit(c, NodeFactories.ICON, mod, n -> {
            n.icon = icon;
            n.description = contentDescription;
            n.color = col;
        }, null);
    }
}

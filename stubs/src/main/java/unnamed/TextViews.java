// Stand-in: material3 Text; emits a TEXT node that the ComposeView shows as a TextView.
package unnamed;

public final class TextViews {
    private TextViews() {
    }

    /**
     * Bit i of defaults marks parameter i of material3 Text (which also has autoSize, fontStyle,
     * textAlign and onTextLayout) as defaulted: 1 modifier, 2 color, 4 fontSize, 6 fontWeight, 17 style.
     */
    public static void text(String text, UiModifier modifier, long color, long fontSize, TextWeight weight, Object fontFamily, long letterSpacing, Object decoration, long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextStyle style, ComposeContext c, int changed, int defaults) {
        UiModifier mod = (defaults & 2) != 0 ? ModifierRoot.INSTANCE : modifier;
        long col = (defaults & 4) != 0 ? 16L : color;
        TextWeight w = (defaults & 64) != 0 ? null : weight;
        TextStyle st = (defaults & 131072) != 0 ? null : style;
        // fontSize, overflow and line limits are dropped here, unlike material3 Text.
        LayoutNode.emit(c, NodeFactories.TEXT, mod, n -> {
            n.text = text;
            n.color = col;
            n.weight = w;
            n.style = st;
        }, null);
    }

    /** Short form for the app's own screens: text with an optional style (null = body). */
    public static void text(String text, TextStyle style, ComposeContext c) {
        text(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style, c, 0, style == null ? 262142 : 131070);
    }
}

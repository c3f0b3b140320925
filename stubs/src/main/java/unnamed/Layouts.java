// Stand-in: Modifier.clickable, Arrangement.Start, and column/row/box helpers for the app's own screens.
package unnamed;

import kotlin.jvm.functions.Function2;

public final class Layouts {
    /** Arrangement.Start (no gap). */
    public static final SpacedArrangement startArrangement = new SpacedArrangement(0f, null);

    private Layouts() {
    }

    /** Mask bit 0: enabled is the default (true). */
    public static UiModifier clickable(UiModifier modifier, boolean enabled, Object label, Producer onClick, int mask) {
        UiModifier m = new UiModifier();
        m.onClick = onClick;
        // The label is ignored here, where Compose's clickable gives it to accessibility.
        m.clickEnabled = (mask & 1) != 0 || enabled;
        return (modifier == null ? ModifierRoot.INSTANCE : modifier).then(m);
    }

    /** A column (vertical LinearLayout) with spacing dp between children; content is a Function2 (composer, changed). */
    public static void column(UiModifier modifier, float spacing, ComposeContext c, Function2 content) {
        container(new ColumnMeasureRule(spacing), modifier, c, content);
    }

    /** A row (horizontal LinearLayout, centred vertically). */
    public static void row(UiModifier modifier, float spacing, ComposeContext c, Function2 content) {
        container(new RowMeasurePolicy(spacing), modifier, c, content);
    }

    /** A box (children stacked). */
    public static void box(UiModifier modifier, ComposeContext c, Function2 content) {
        container(new SimplePolicy((byte) 7), modifier, c, content);
    }

    static void container(MeasureRule policy, UiModifier modifier, ComposeContext c, Function2 content) {
        Function2 body = content == null || content instanceof ComposableLambda ? content : new ComposableLambda(0x1a70, false, content);
        LayoutNode.emit(c, NodeFactories.CONSTRUCTOR, modifier, n -> n.measurePolicy = policy, body == null ? null : () -> body.invoke(c, 0));
    }
}

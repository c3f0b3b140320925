// Stand-in: material3 Button; emits a BUTTON node that the ComposeView shows as an android.widget.Button labelled with its content's texts.
package unnamed;

import kotlin.jvm.functions.Function3;

public final class Buttons {
    /** The "Continue" contents of the destination form's submit buttons. */
    public static final Function3 primaryContent = new ComposableLambda(-1143045437, false, new ActionButtonContent((byte) 1));
    public static final Function3 secondaryContent = new ComposableLambda(1598225812, false, new ActionButtonContent((byte) 2));

    private Buttons() {
    }

    /** Bit 1 of defaults: modifier defaulted; bit 2: enabled defaulted (true). Content runs in its own group. */
    public static void button(Producer onClick, UiModifier modifier, boolean enabled, Object shape, Object colors, Object elevation, Object border, Object contentPadding, Function3 content, ComposeContext c, int changed, int defaults) {
        // Shape, colors, elevation, border and contentPadding are ignored; material3's Button
        // applies each of them.
        UiModifier mod = (defaults & 2) != 0 ? ModifierRoot.INSTANCE : modifier;
        boolean on = (defaults & 4) != 0 || enabled;
        Function3 body = content instanceof ComposableLambda ? content : new ComposableLambda(0x0b77, false, content);
        LayoutNode.emit(c, NodeFactories.BUTTON, mod, n -> {
            n.onClick = onClick;
            n.enabled = on;
        }, () -> body.invoke(null, c, 6));
    }
}

package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

// A selectable chip: a button labelled with its text, marked when selected, in its own keyed group.
public final class ChipButtons {
    private ChipButtons() {
    }

    public static void chip(String label, boolean selected, Producer onClick, ComposeContext c) {
        // Keyed by the label's hash, so each chip keeps its own slot when the set of chips
        // changes.
        c.startReplaceGroup(label.hashCode());
        // Selection shows only as a "✓ " prefix on the label.
        String shown = selected ? "✓ " + label : label;
        Buttons.button(onClick, null, true, null, null, null, null, null, new ComposableLambda(0x3c41, false, (Function3<Object, Object, Object, Object>) (scope, cc, ch) -> {
            TextViews.text(shown, null, ComposeContext.of(cc));
            return Unit.INSTANCE;
        }), c, 0, 510);
        c.end(false);
    }
}

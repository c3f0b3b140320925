// Stand-in: ComposeUiNode's setters and the default alignments.
package unnamed;

import java.util.function.Consumer;
import kotlin.Unit;

public final class UiSlots {
    public static final NodeSetter setMeasurePolicy = (n, v) -> { n.measurePolicy = v; return Unit.INSTANCE; };
    public static final NodeSetter setLocalMap = (n, v) -> { n.localMap = v; return Unit.INSTANCE; };
    public static final NodeSetter setKeyHash = (n, v) -> { n.keyHash = (Integer) v; return Unit.INSTANCE; };
    public static final NodeSetter setModifier = (n, v) -> { n.modifier = (UiModifier) v; return Unit.INSTANCE; };
    /** Runs a Consumer<LayoutNode> that sets a composable's role properties. */
    public static final NodeSetter setProps = (n, v) -> { ((Consumer<LayoutNode>) v).accept(n); return Unit.INSTANCE; };
    /** Alignment.Start. */
    public static final Object start = new Object();
    /** Alignment.CenterVertically. */
    public static final VerticalAlignment centerVertically = new VerticalAlignment();
    /** The default value DefaultValueSupplier kind 11 hands out (a dead default). */
    public static final Object defaultValue = new Object();

    private UiSlots() {
    }
}

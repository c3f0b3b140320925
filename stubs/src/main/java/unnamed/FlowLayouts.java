// Stand-in: foundation FlowRow, shown as a horizontal row; content is a Function3 (scope, composer, changed) run in its own group.
package unnamed;

import kotlin.jvm.functions.Function3;

public final class FlowLayouts {
    private FlowLayouts() {
    }

    public static void flowRow(UiModifier modifier, SpacedArrangement horizontalArrangement, Object verticalArrangement, Object overflow, int maxItemsInEachRow, int maxLines, Function3 content, ComposeContext c, int changed) {
        // maxItemsInEachRow, maxLines and overflow are ignored, unlike FlowRow.
        RowMeasurePolicy policy = new RowMeasurePolicy(horizontalArrangement == null ? 0f : horizontalArrangement.spacing);
        Function3 body = content instanceof ComposableLambda ? content : new ComposableLambda(0x0f10, false, content);
        LayoutNode.emit(c, NodeFactories.CONSTRUCTOR, modifier, n -> n.measurePolicy = policy, () -> body.invoke(null, c, 6));
    }
}

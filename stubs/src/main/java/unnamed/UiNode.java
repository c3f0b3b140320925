// Stand-in: Compose node interface (DelegatableNode role returned by node factories; ComposeUiNode companion).
package unnamed;

public interface UiNode {
    /** ComposeUiNode.Companion, only null-checked by SelectedItemRow. */
    public static final Object companion = new Object();
}

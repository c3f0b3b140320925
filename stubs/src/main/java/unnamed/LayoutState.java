// Stand-in: Compose LayoutNode.LayoutState.
package unnamed;

public enum LayoutState {
    Idle
}

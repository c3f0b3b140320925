// Stand-in: Compose GlobalPositionAwareModifierNode.
package unnamed;

public interface PositionAwareNode {
    void onGloballyPositioned(Coordinates coordinates);
}

// Stand-in: material ripple node (a Modifier.Node) created by the ripple factory (holds its settings).
package unnamed;

public class ShadowNode extends ModifierNodeBase implements UiNode {
    public final DensitySource interactionSource;
    public final boolean bounded;
    public final float radius;
    public final ShapeFactory color;

    public ShadowNode(DensitySource interactionSource, boolean bounded, float radius, ShapeFactory color) {
        this.interactionSource = interactionSource;
        this.bounded = bounded;
        this.radius = radius;
        this.color = color;
    }
}

// Stand-in: Compose IndicationNodeFactory (create takes the InteractionSource).
package unnamed;

public interface ShapeModifierFactory {
    UiNode create(DensitySource density);
}

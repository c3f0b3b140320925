// Stand-in: material ripple ColorProducer built from its ShadowStyle.
package unnamed;

public final class ShapeFactory {
    public final ShadowStyle style;

    public ShapeFactory(ShadowStyle style) {
        this.style = style;
    }
}

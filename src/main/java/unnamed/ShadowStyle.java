/*
 * Value-like shadow description that compares and hashes on clip, radius and colour, and produces
 * a ShadowNode when asked for a node.
 */
package unnamed;

public final class ShadowStyle implements ShapeModifierFactory {

    public final boolean clip;
    public final float radius;
    public final long color;

    public ShadowStyle(boolean clip, float radius, long color) {
        this.clip = clip;
        this.radius = radius;
        this.color = color;
    }

    @Override
    public UiNode create(DensitySource density) {
        // The factory receives this whole style, so the colour reaches the node through it rather
        // than as its own argument.
        ShapeFactory shapeFactory = new ShapeFactory(this);
        return new ShadowNode(density, clip, radius, shapeFactory);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ShadowStyle)) return false;

        ShadowStyle other = (ShadowStyle) obj;
        if (this.clip == other.clip
                && FloatCompare.same(this.radius, other.radius)) {
            return ColorCompare.same(this.color, other.color);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the three fields in the same order that equals checks them.
        int result = Boolean.hashCode(clip) * 31;
        result = Strings.hashFloat(radius, result, 961);
        return Long.hashCode(color) + result;
    }
}

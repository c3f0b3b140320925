// Stand-in: Compose GraphicsLayerScope (scaleY and transformOrigin setters; the served setter is name-mangled).
package unnamed;

public class GraphicsLayerScopeRef {
    public float scaleY = 1.0f;
    public long transformOrigin;

    /** setScaleY */
    public void setScaleY(float value) {
        this.scaleY = value;
    }

    /** setTransformOrigin (packed TransformOrigin) */
    public void setTransformOrigin(long value) {
        this.transformOrigin = value;
    }
}

// Stand-in: Compose GraphicsLayerScope (scaleY and transformOrigin setters; the served setter is name-mangled).
package unnamed;

public class rc2 {
    public float scaleY = 1.0f;
    public long transformOrigin;

    /** setScaleY */
    public void i(float value) {
        this.scaleY = value;
    }

    /** setTransformOrigin (packed TransformOrigin) */
    public void n(long value) {
        this.transformOrigin = value;
    }
}

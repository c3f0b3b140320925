// Stand-in: Compose's PaddingValues (dp).
package unnamed;

public final class PaddingSet {
    /**
     * Fixed left and right sides, unlike PaddingValues, which resolves start and end by layout
     * direction.
     */
    public final float left, top, right, bottom;

    public PaddingSet(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}

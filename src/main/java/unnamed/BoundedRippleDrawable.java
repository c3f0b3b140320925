package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;

/**
 * RippleDrawable whose projection flag is true only while its dirty bounds are computed.
 */
public final class BoundedRippleDrawable extends RippleDrawable {
    public final boolean bounded;
    public boolean projecting;
    public Colors color;

    public BoundedRippleDrawable(boolean bounded) {
        // -16777216 is 0xFF000000, opaque black, as the base colour. A bounded ripple gets an
        // opaque white mask, -1 or 0xFFFFFFFF. An unbounded ripple gets no mask.
        super(ColorStateList.valueOf(-16777216), null, bounded ? new ColorDrawable(-1) : null);
        this.bounded = bounded;
    }

    @Override // android.graphics.drawable.LayerDrawable, android.graphics.drawable.Drawable
    public Rect getDirtyBounds() {
        // Unbounded ripples report themselves as projected only while the dirty bounds are computed
        if (!this.bounded) {
            // Set before calling super so that isProjected reports true during the superclass
            // bounds computation.
            this.projecting = true;
        }
        Rect dirtyBounds = super.getDirtyBounds();
        // Reset unconditionally, so isProjected is false outside getDirtyBounds for both kinds.
        this.projecting = false;
        return dirtyBounds;
    }

    @Override // android.graphics.drawable.RippleDrawable
    public boolean isProjected() {
        return this.projecting;
    }
}

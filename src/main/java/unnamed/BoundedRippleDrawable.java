package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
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
        // Opaque black is the base colour. A bounded ripple gets an opaque white mask. An
        // unbounded ripple gets no mask.
        super(ColorStateList.valueOf(Color.BLACK), null, bounded ? new ColorDrawable(Color.WHITE) : null);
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

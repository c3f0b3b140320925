// Stand-in: Compose DrawContext (its packed size and the canvas transform).
package unnamed;

import android.graphics.Canvas;

public class CanvasContext {
    /** Width in the high and height in the low 32 bits, as raw float bits. */
    public long size;
    public final Canvas transform;

    public CanvasContext(long size, Canvas transform) {
        this.size = size;
        this.transform = transform;
    }
}

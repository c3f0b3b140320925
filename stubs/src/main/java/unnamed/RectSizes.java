// Stand-in: CameraX size of a Rect.
package unnamed;

import android.graphics.Rect;
import android.util.Size;

public final class RectSizes {
    private RectSizes() {
    }

    public static Size sizeOf(Rect rect) {
        return new Size(rect.width(), rect.height());
    }
}

// Stand-in: CameraX DisplayInfoManager's cached preview display size.
package unnamed;

import android.util.Size;

/**
 * Caches a fixed 1920x1080 size on first read.
 */
public class DisplaySizeCache {
    public final Object lock = new Object();
    public Size cachedDisplaySize;

    public Size computeDisplaySize() {
        return new Size(1920, 1080);
    }

    public Size getDisplaySize() {
        synchronized (lock) {
            if (cachedDisplaySize == null) {
                cachedDisplaySize = computeDisplaySize();
            }
            return cachedDisplaySize;
        }
    }
}

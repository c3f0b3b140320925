// Stand-in: CameraX Logger (androidx.camera.core.Logger), handing on to android.util.Log.
package unnamed;

import android.util.Log;

public final class CamLog {
    private CamLog() {
    }

    /**
     * Logs at once, without the level check and tag shortening that CameraX's Logger applies
     * first.
     */
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }
}

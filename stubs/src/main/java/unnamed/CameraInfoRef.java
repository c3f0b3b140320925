// Stand-in: CameraX CameraInfoInternal.
package unnamed;

import android.graphics.Rect;

public class CameraInfoRef {
    public String cameraId = "0";
    public Rect sensorRect;

    public String getCameraId() {
        return cameraId;
    }

    /** The sensor's active array; throws NullPointerException when the camera reports none. */
    public Rect getSensorRect() {
        if (sensorRect == null) {
            throw new NullPointerException("sensor rect");
        }
        return sensorRect;
    }
}

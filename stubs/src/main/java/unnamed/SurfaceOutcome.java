// Stand-in: CameraX SurfaceRequest.Result (result code and surface).
package unnamed;

import android.view.Surface;

public class SurfaceOutcome {
    public final int code;
    public final Surface surface;

    public SurfaceOutcome(int code, Surface surface) {
        this.code = code;
        this.surface = surface;
    }
}

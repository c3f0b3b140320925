// Stand-in: CameraX TextureViewImplementation (the surface texture it keeps for reuse).
package unnamed;

import android.graphics.SurfaceTexture;

public class TextureViewHolder {
    public SurfaceTexture retainedTexture;
}

// Stand-in: CameraX ImageProxy.PlaneProxy.
package unnamed;

import java.nio.ByteBuffer;

public interface PlaneSource {
    int getRowStride();

    int getPixelStride();

    ByteBuffer getBuffer();
}

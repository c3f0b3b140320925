// Stand-in: CameraX camera2 quirk SmallDisplaySizeQuirk (class literal only).
package androidx.camera.camera2.compat.quirk;

public class SmallDisplaySizeQuirk {
}

// Stand-in: CameraX device quirk PreviewGreenTintQuirk (class literal only).
package androidx.camera.core.internal.compat.quirk;

public class PreviewGreenTintQuirk {
}

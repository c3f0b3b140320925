// Stand-in: CameraX device quirk ImageCaptureFailedForSpecificCombinationQuirk (class literal only).
package androidx.camera.core.internal.compat.quirk;

public class ImageCaptureFailedForSpecificCombinationQuirk {
}

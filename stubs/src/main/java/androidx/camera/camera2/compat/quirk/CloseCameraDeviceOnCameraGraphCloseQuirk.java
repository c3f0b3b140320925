// Stand-in: CameraX camera2 quirk CloseCameraDeviceOnCameraGraphCloseQuirk (class literal only).
package androidx.camera.camera2.compat.quirk;

public class CloseCameraDeviceOnCameraGraphCloseQuirk {
}

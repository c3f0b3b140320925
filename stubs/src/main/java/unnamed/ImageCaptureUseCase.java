// Stand-in: CameraX ImageCapture use case.
package unnamed;

public class ImageCaptureUseCase extends UseCaseHolder {
}

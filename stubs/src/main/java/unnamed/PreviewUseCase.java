// Stand-in: CameraX Preview use case.
package unnamed;

public class PreviewUseCase extends UseCaseHolder {
}

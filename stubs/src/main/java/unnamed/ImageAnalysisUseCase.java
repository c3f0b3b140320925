// Stand-in: CameraX ImageAnalysis use case.
package unnamed;

public class ImageAnalysisUseCase extends UseCaseHolder {
}

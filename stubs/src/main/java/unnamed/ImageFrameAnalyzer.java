// Stand-in: CameraX ImageAnalysis.Analyzer.
package unnamed;

public interface ImageFrameAnalyzer {
    void analyze(ImageFrame frame);
}

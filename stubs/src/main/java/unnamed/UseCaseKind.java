// Stand-in: CameraX use-case type names.
package unnamed;

public enum UseCaseKind {
    PREVIEW,
    VIDEO_CAPTURE,
    IMAGE_ANALYSIS,
    IMAGE_CAPTURE
}

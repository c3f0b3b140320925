// Stand-in: CameraX use-case type checks.
package unnamed;

public final class UseCases {
    private UseCases() {
    }

    /** Whether the use case is a video capture; this stand-in has no video capture use case. */
    public static boolean isVideoCapture(UseCaseHolder useCase) {
        return false;
    }
}

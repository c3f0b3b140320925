// Stand-in: CameraX use-case queries used while choosing stream specs.
package unnamed;

import java.util.ArrayList;

public final class UseCaseQueries {
    private UseCaseQueries() {
    }

    /** Stabilization stays off unless a use case asks for it; this stand-in camera has none. */
    public static StabilizationMode resolveStabilizationMode(ArrayList useCases, TaggedPair lookup) {
        return StabilizationMode.OFF;
    }

    public static boolean containsVideoCapture(ArrayList useCases) {
        for (Object useCase : useCases) {
            if (useCase instanceof UseCaseHolder && UseCases.isVideoCapture((UseCaseHolder) useCase)) {
                return true;
            }
        }
        return false;
    }
}

// Stand-in: CameraX StreamSharing use case (its child use cases).
package unnamed;

import java.util.HashSet;

public class SharingUseCase extends UseCaseHolder {
    public final Children children = new Children();

    /** The use cases sharing the stream. */
    public static final class Children {
        public final HashSet<UseCaseHolder> useCases = new HashSet<>();
    }
}

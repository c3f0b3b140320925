// Stand-in: Compose toMotionEventScope (dispatches a pointer event as a MotionEvent at a root offset).
package unnamed;

public final class LayoutUtils {
    private LayoutUtils() {
    }

    /** Runs the handler for the pass; this stand-in has no MotionEvent to build, so nothing is dispatched. */
    public static void dispatchAt(LayoutPass pass, long rootOffset, Object handler, boolean cancel) {
    }
}

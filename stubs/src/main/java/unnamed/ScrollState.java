// Stand-in: Compose PointerInteropFilter (Android-only): its touch handler and the disallow-intercept flag.
package unnamed;

import kotlin.jvm.functions.Function1;

public class ScrollState {
    /** True while the view asked its parents not to intercept touch events. */
    public boolean blocking;
    public Function1 onTouchEvent;

    /** The onTouchEvent handler, (MotionEvent) -> Boolean. */
    public Function1 touchHandler() {
        return onTouchEvent;
    }
}

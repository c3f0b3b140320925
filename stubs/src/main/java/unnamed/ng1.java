// Stand-in: Compose foundation LazyListState (the scroll-consumer internals its onScroll uses).
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.layout.Remeasurement;

public class ng1 {
    /** scrollToBeConsumed */
    public float h;
    /** a scroll is in progress */
    public boolean d;
    /** layoutInfoState */
    public State f;
    /** hasLookaheadOccurred */
    public boolean b;
    /** approachLayoutInfo */
    public ig1 linkedItem;
    /** placementScopeInvalidator */
    public MutableState v;
    /** remeasurement */
    public Remeasurement k;

    /** canScrollForward */
    public boolean c() {
        return true;
    }

    /** canScrollBackward */
    public boolean a() {
        return true;
    }

    /** layoutInfo */
    public ig1 g() {
        return (ig1) this.f.getValue();
    }

    /** applyMeasureResult */
    public void f(ig1 result, boolean isLookingAhead, boolean visibleItemsStayedTheSame) {
        if (this.f instanceof MutableState) {
            ((MutableState) this.f).setValue(result);
        }
    }

    /** notifyPrefetchOnScroll: no prefetching here. */
    public void h(float delta, ig1 layoutInfo) {
    }
}

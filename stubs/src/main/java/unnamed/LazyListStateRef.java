// Stand-in: Compose foundation LazyListState (the scroll-consumer internals its onScroll uses).
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.layout.Remeasurement;

public class LazyListStateRef {
    /** scrollToBeConsumed */
    public float scrollToBeConsumed;
    /** a scroll is in progress */
    public boolean scrollInProgress;
    /** layoutInfoState */
    public State layoutInfoState;
    /** hasLookaheadOccurred */
    public boolean hasLookaheadOccurred;
    /** approachLayoutInfo */
    public LazyListMeasureResultRef linkedItem;
    /** placementScopeInvalidator */
    public MutableState placementScopeInvalidator;
    /** remeasurement */
    public Remeasurement remeasurement;

    /** canScrollForward */
    public boolean canScrollForward() {
        // Both scroll checks always give true in this stub; Compose derives them from the last
        // measure.
        return true;
    }

    /** canScrollBackward */
    public boolean canScrollBackward() {
        return true;
    }

    /** layoutInfo */
    public LazyListMeasureResultRef layoutInfo() {
        return (LazyListMeasureResultRef) this.layoutInfoState.getValue();
    }

    /** applyMeasureResult */
    public void applyMeasureResult(LazyListMeasureResultRef result, boolean isLookingAhead, boolean visibleItemsStayedTheSame) {
        if (this.layoutInfoState instanceof MutableState) {
            ((MutableState) this.layoutInfoState).setValue(result);
        }
    }

    /** notifyPrefetchOnScroll: no prefetching here. */
    public void notifyPrefetchOnScroll(float delta, LazyListMeasureResultRef layoutInfo) {
    }
}

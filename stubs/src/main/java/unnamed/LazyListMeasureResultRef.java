// Stand-in: Compose foundation LazyListMeasureResult (copy with a scroll delta, no remeasure).
package unnamed;

public class LazyListMeasureResultRef {
    /** copyWithScrollDeltaWithoutRemeasure: null when the delta cannot be applied without remeasuring. */
    public LazyListMeasureResultRef copyWithScrollDeltaWithoutRemeasure(int delta, boolean updateAnimations) {
        // Every non-zero delta gives null in this stub; Compose often returns a shifted copy
        // instead.
        return delta == 0 ? this : null;
    }
}

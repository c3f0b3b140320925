// Stand-in: Compose foundation LazyListMeasureResult (copy with a scroll delta, no remeasure).
package unnamed;

public class ig1 {
    /** copyWithScrollDeltaWithoutRemeasure: null when the delta cannot be applied without remeasuring. */
    public ig1 h(int delta, boolean updateAnimations) {
        return delta == 0 ? this : null;
    }
}

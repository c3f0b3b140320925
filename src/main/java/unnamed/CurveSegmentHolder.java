/*
 * Immutable wrapper that holds a single CurveSegment reference, fixed at construction.
 */
package unnamed;

public final class CurveSegmentHolder {
        public final CurveSegment state;

        public CurveSegmentHolder(CurveSegment state) {
            this.state = state;
        }
}

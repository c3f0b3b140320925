package unnamed;

/**
 * Holds a single CurveSegment that is fixed at construction.
 */
public final class StateHolder2 {
        public final CurveSegment state;

        public StateHolder2(CurveSegment state) {
            this.state = state;
        }
}

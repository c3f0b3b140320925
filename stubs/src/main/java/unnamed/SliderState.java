// Stand-in: anchored-drag state whose value and velocity states the animate callback writes.
package unnamed;

public class SliderState {
    public final Values values = new Values();

    public static final class Values {
        public Object valueState;
        public Object velocityState;
    }
}

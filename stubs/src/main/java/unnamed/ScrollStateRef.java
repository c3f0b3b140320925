// Stand-in: Compose foundation ScrollState internals (value state, fractional accumulator, maxValue state).
package unnamed;

import androidx.compose.runtime.MutableIntState;

public class ScrollStateRef {
    public MutableIntState valueState;
    public float accumulator;
    public MutableIntState maxValueState;
}

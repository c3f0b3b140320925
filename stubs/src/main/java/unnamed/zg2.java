// Stand-in: Compose foundation ScrollState internals (value state a, fractional accumulator g, maxValue state f).
package unnamed;

import androidx.compose.runtime.MutableIntState;

public class zg2 {
    public MutableIntState a;
    public float g;
    public MutableIntState f;
}

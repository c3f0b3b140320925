// Stand-in: state whose currentValue() gives a Float.
package unnamed;

public class FloatValueState {
    public Float value = 0.0f;

    public Object currentValue() {
        return this.value;
    }
}

// Stand-in: Compose float state (MutableFloatState) as written by the animate callback.
package unnamed;

public interface FloatStateHolder {
    void setValue(float value);
}

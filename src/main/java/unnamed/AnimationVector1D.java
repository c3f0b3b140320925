/*
 * One-component animation vector holding a single mutable float. Index 0 addresses that float; any
 * other index reads as 0 and ignores writes.
 */
package unnamed;

public final class AnimationVector1D extends AnimationVector {

    public float value;

    public AnimationVector1D(float value) {
        this.value = value;
    }

    @Override
    public float get(int index) {
        return index == 0 ? value : 0f;
    }

    @Override
    public void reset() {
        value = 0f;
    }

    @Override
    public void set(float newValue, int index) {
        if (index == 0) {
            value = newValue;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Compares with ==, so 0f equals -0f, and a NaN value equals nothing, not even itself.
        return (obj instanceof AnimationVector1D) && ((AnimationVector1D) obj).value == value;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(value);
    }

    @Override
    public String toString() {
        return "AnimationVector1D: value = " + value;
    }
}

// Stand-in: Compose AnimationVector (its members are Kotlin-internal, so it cannot be subclassed from here).
package unnamed;

public abstract class AnimationVector {
    public abstract float get(int index);

    public abstract void set(float value, int index);

    public abstract void reset();

    /** Number of dimensions; a vector with more than one overrides this. */
    public int getSize() {
        // Compose leaves size and newVector abstract; these defaults assume one dimension.
        return 1;
    }

    /** A new zero vector of the same shape; a vector with more than one dimension overrides this. */
    public AnimationVector newVector() {
        return new AnimationVector1D(0f);
    }
}

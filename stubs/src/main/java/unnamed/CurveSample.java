// Stand-in: Compose FlingCalculator.FlingInfo (Kotlin-internal).
package unnamed;

public class CurveSample {
    public final float initialVelocity;
    public final float distance;
    /** Milliseconds. */
    public final long duration;

    public CurveSample(float initialVelocity, float distance, long duration) {
        this.initialVelocity = initialVelocity;
        this.distance = distance;
        this.duration = duration;
    }
}

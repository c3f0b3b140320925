// Stand-in: Compose AndroidFlingSpline (Kotlin-internal): the fling spline's velocity coefficient at a time fraction.
package unnamed;

public final class Fraction {
    private static final int SAMPLES = 100;
    private static final float[] POSITIONS = new float[SAMPLES + 1];

    static {
        // Scroller's spline: positions at evenly spaced times, found by bisection on the time curve.
        float p1 = 0.5f * 0.35f;
        float p2 = 1.0f - (1.0f - 0.35f);
        float xMin = 0.0f;
        for (int i = 0; i < SAMPLES; i++) {
            float alpha = (float) i / SAMPLES;
            float xMax = 1.0f;
            float x;
            float coef;
            while (true) {
                x = xMin + (xMax - xMin) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                float tx = coef * ((1.0f - x) * p1 + x * p2) + x * x * x;
                if (Math.abs(tx - alpha) < 1E-5) {
                    break;
                }
                if (tx > alpha) {
                    xMax = x;
                } else {
                    xMin = x;
                }
            }
            POSITIONS[i] = coef * ((1.0f - x) * 0.5f + x) + x * x * x;
        }
        POSITIONS[SAMPLES] = 1.0f;
    }

    public final float value;

    private Fraction(float value) {
        this.value = value;
    }

    /** The velocity coefficient at time fraction t (0 at and after the end). */
    public static Fraction at(float t) {
        int index = (int) (SAMPLES * t);
        // A t of -0.01 or less gives 0 here, where the library spline indexes out of bounds.
        if (index < 0 || index >= SAMPLES) {
            return new Fraction(0f);
        }
        return new Fraction((POSITIONS[index + 1] - POSITIONS[index]) * SAMPLES);
    }
}

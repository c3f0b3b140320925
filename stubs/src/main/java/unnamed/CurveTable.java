// Stand-in: Compose FlingCalculator (Kotlin-internal): fling duration and distance for a start velocity.
package unnamed;

public class CurveTable {
    private static final double DECELERATION_RATE = Math.log(0.78) / Math.log(0.9);
    private static final float INFLECTION = 0.35f;
    private static final float FRICTION = 0.015f;
    private final float physicalCoefficient;

    public CurveTable(float density) {
        // gravity (m/s^2) * inches per metre * dpi per density unit * 0.84
        this.physicalCoefficient = 9.80665f * 39.37f * density * 160f * 0.84f;
    }

    public CurveSample sample(float velocity) {
        double l = Math.log(INFLECTION * Math.abs(velocity) / (FRICTION * physicalCoefficient));
        double decelMinusOne = DECELERATION_RATE - 1.0;
        long duration = (long) (1000.0 * Math.exp(l / decelMinusOne));
        float distance = (float) (FRICTION * physicalCoefficient * Math.exp(DECELERATION_RATE / decelMinusOne * l));
        return new CurveSample(velocity, distance, duration);
    }
}

// Stand-in: material3 ModalBottomSheet predictive-back helpers.
package unnamed;

public final class uo1 {
    /** PredictiveBackChildTransformOrigin: TransformOrigin(0.5f, 0f), packed. */
    public static final long a = ((long) Float.floatToRawIntBits(0.5f) << 32) | (Float.floatToRawIntBits(0.0f) & 0xffffffffL);

    private uo1() {
    }

    /** calculatePredictiveBackScaleX: the layer has no size here, so no scaling. */
    public static float d(rc2 scope, float progress) {
        return 1.0f;
    }

    /** calculatePredictiveBackScaleY: the layer has no size here, so no scaling. */
    public static float e(rc2 scope, float progress) {
        return 1.0f;
    }
}

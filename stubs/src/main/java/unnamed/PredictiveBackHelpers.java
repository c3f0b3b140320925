// Stand-in: material3 ModalBottomSheet predictive-back helpers.
package unnamed;

public final class PredictiveBackHelpers {
    /** PredictiveBackChildTransformOrigin: TransformOrigin(0.5f, 0f), packed. */
    public static final long predictiveBackChildTransformOrigin = ((long) Float.floatToRawIntBits(0.5f) << 32) | (Float.floatToRawIntBits(0.0f) & 0xffffffffL);

    private PredictiveBackHelpers() {
    }

    /** calculatePredictiveBackScaleX: the layer has no size here, so no scaling. */
    public static float calculatePredictiveBackScaleX(GraphicsLayerScopeRef scope, float progress) {
        return 1.0f;
    }

    /** calculatePredictiveBackScaleY: the layer has no size here, so no scaling. */
    public static float calculatePredictiveBackScaleY(GraphicsLayerScopeRef scope, float progress) {
        return 1.0f;
    }
}

// Stand-in: CameraX FeatureSettings data class.
package unnamed;

import android.util.Range;

/**
 * Unlike the Kotlin data class, there is no equals, hashCode or toString, so equal settings
 * compare by identity.
 */
public class SessionFeatureSettings {
    public final int cameraMode;
    public final int requiredMaxBitDepth;
    public final boolean hasVideoCapture;
    public final StabilizationMode stabilizationMode;
    public final boolean ultraHdrOn;
    public final boolean highSpeedOn;
    public final boolean featureComboInvocation;
    public final boolean featureComboQuery;
    public final Range targetFpsRange;
    public final boolean strictFps;

    public SessionFeatureSettings(int cameraMode, int requiredMaxBitDepth, boolean hasVideoCapture, StabilizationMode stabilizationMode,
            boolean ultraHdrOn, boolean highSpeedOn, boolean featureComboInvocation, boolean featureComboQuery, Range targetFpsRange,
            boolean strictFps) {
        this.cameraMode = cameraMode;
        this.requiredMaxBitDepth = requiredMaxBitDepth;
        this.hasVideoCapture = hasVideoCapture;
        this.stabilizationMode = stabilizationMode;
        this.ultraHdrOn = ultraHdrOn;
        this.highSpeedOn = highSpeedOn;
        this.featureComboInvocation = featureComboInvocation;
        this.featureComboQuery = featureComboQuery;
        this.targetFpsRange = targetFpsRange;
        this.strictFps = strictFps;
    }

    /**
     * Kotlin copy$default: bit i of mask set keeps the original's parameter i; the given values are
     * parameter 7 (feature-combination query) and 8 (target frame rate).
     */
    public static SessionFeatureSettings copyWith(SessionFeatureSettings s, boolean featureComboQuery, Range targetFpsRange, int mask) {
        // Other fields are always copied from s, whatever their mask bits.
        return new SessionFeatureSettings(s.cameraMode, s.requiredMaxBitDepth, s.hasVideoCapture, s.stabilizationMode, s.ultraHdrOn,
                s.highSpeedOn, s.featureComboInvocation, (mask & 0x80) != 0 ? s.featureComboQuery : featureComboQuery,
                (mask & 0x100) != 0 ? s.targetFpsRange : targetFpsRange, s.strictFps);
    }
}

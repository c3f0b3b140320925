// Stand-in: CameraX feature-combination checking method (order matters: callers switch on the ordinal).
package unnamed;

public enum CheckingMethod {
    WITHOUT_FEATURE_COMBO,
    WITH_FEATURE_COMBO,
    WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT
}

// Stand-in: Compose VectorizedAnimationSpec (over this app's AnimationVector).
package unnamed;

public interface AnimationSpec {
    long computeDuration(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);

    AnimationVector computeVelocity(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue,
            AnimationVector initialVelocity);

    AnimationVector computeValue(long playTimeNanos, AnimationVector initialValue, AnimationVector targetValue,
            AnimationVector initialVelocity);

    /**
     * Abstract here; Compose gives the end velocity a default: the velocity at the full duration.
     */
    AnimationVector computeEndVelocity(AnimationVector initialValue, AnimationVector targetValue, AnimationVector initialVelocity);
}

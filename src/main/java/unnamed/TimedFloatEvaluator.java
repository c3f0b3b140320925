/*
 * Computes a float from a frame time in nanoseconds and a ViewVector.
 */
package unnamed;

public interface TimedFloatEvaluator {
    float evaluateAt(long frameTimeNanos, ViewVector viewVector);
}

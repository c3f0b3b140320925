// Stand-in: outlined throw helpers of the libraries copied into the app (zxing, AndroidX).
package unnamed;

public final class FailureHelpers {
    private FailureHelpers() {
    }

    /** zxing's bare argument failure: new IllegalArgumentException() with no message. */
    public static void argumentError() {
        throw new IllegalArgumentException();
    }

    /** Outlined check failure: IllegalStateException(message + value). */
    public static void stateError(String message, Object value) {
        throw new IllegalStateException(message + value);
    }
}

// Stand-in: the precondition helpers (Guava-style checkState/checkArgument) the library copies call.
package unnamed;

public final class Checks {
    private Checks() {
    }

    /** Throws IllegalStateException(message) when the state check fails. */
    public static void checkState(String message, boolean ok) {
        if (!ok) {
            throw new IllegalStateException(message);
        }
    }

    /** Throws IllegalArgumentException(message) when the argument check fails. */
    public static void checkArgument(String message, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Throws IllegalArgumentException with the three parts joined. */
    public static void fail(String prefix, Object value, String suffix) {
        throw new IllegalArgumentException(prefix + value + suffix);
    }
}

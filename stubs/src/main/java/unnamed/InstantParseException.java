// Stand-in: kotlin.time InstantFormatException (package-private in the stdlib).
package unnamed;

public class InstantParseException extends IllegalArgumentException {
    public InstantParseException(String message) {
        super(message);
    }
}

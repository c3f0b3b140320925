// Stand-in: the stdlib's private truncateForErrorMessage.
package unnamed;

public final class TextTruncation {
    private TextTruncation() {
    }

    /** The text itself when it has at most maxLength chars, otherwise its first maxLength chars and "...". */
    public static String truncate(String text, int maxLength) {
        return text.length() <= maxLength ? text : text.substring(0, maxLength) + "...";
    }
}

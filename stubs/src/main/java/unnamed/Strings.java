// Stand-in: kotlin.text string helpers.
package unnamed;

import kotlin.text.StringsKt;

public final class Strings {
    private Strings() {
    }

    /** prefix + value + suffix (outlined string template). */
    public static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** text + value (outlined string template). */
    public static String concat(String text, int value) {
        return text + value;
    }

    /** (Float.hashCode(value) + acc) * mul (outlined data-class hash step). */
    public static int hashFloat(float value, int acc, int mul) {
        return (Float.hashCode(value) + acc) * mul;
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}

// Stand-in: kotlin.ResultKt (published-internal, not callable from Kotlin); hands on to the served one.
package unnamed;

public final class ResultKt {
    private ResultKt() {
    }

    /** Throws the exception held by a failed result value; other values pass. */
    public static void throwOnFailure(Object value) {
        kotlin.ResultKt.throwOnFailure(value);
    }

    /** The raw failed result value holding the exception. */
    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}

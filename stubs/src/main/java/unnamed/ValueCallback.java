// Stand-in: a value-change callback (the Kotlin (T) -> Unit role), e.g. a text field's onValueChange.
package unnamed;

public interface ValueCallback {
    Object invoke(Object value);
}

// Stand-in: a one-argument callback (the Kotlin (T) -> R role) as the app's code names it.
package unnamed;

public interface Invokable {
    Object invoke(Object value);
}

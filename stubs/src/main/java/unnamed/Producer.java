// Stand-in: a no-argument factory/callback (the Kotlin () -> T role) as the app's code names it.
package unnamed;

public interface Producer {
    Object create();
}

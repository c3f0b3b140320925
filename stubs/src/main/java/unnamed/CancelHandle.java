// Stand-in: a cancellable handle (AndroidX Cancellable).
package unnamed;

public interface CancelHandle {
    void cancel();
}

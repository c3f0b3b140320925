// Stand-in: AndroidX CallbackToFutureAdapter.Completer (androidx.concurrent is not served).
package unnamed;

public class ResultCompleter {
    public Object value;
    public boolean done;

    /** Completes with the value; false when already completed. */
    public synchronized boolean set(Object value) {
        if (done) {
            return false;
        }
        this.value = value;
        done = true;
        return true;
    }
}

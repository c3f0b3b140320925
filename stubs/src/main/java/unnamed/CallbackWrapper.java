// Stand-in: androidx navigationevent wrapper of a started callback.
package unnamed;

public class CallbackWrapper {
    public final Callback callback;

    public CallbackWrapper(Callback callback) {
        this.callback = callback;
    }
}

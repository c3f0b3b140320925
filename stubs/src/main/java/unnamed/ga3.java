// Stand-in: base class of SessionController (library role not identifiable).
package unnamed;

public abstract class ga3 {
    public va3 session;

    public ga3() {
    }

    public ga3(va3 session) {
        this.session = session;
        onAttach(session);
    }

    public void onAttach(va3 session) {
    }

    public void onEvent(int mask, d71 data) {
    }
}

// Stand-in: base class of SessionController (library role not identifiable).
package unnamed;

public abstract class SessionControllerBase {
    public ControllerSession session;

    public SessionControllerBase() {
    }

    public SessionControllerBase(ControllerSession session) {
        this.session = session;
        onAttach(session);
    }

    public void onAttach(ControllerSession session) {
    }

    public void onEvent(int mask, SessionEventData data) {
    }
}

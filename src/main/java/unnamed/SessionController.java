/*
 * Subclass of SessionControllerBase that leaves attach handling empty and passes events straight
 * to the base class.
 */
package unnamed;

public class SessionController extends SessionControllerBase {
    @Override // unnamed.SessionControllerBase
    public void onAttach(ControllerSession session) {
    }

    @Override // unnamed.SessionControllerBase
    public void onEvent(int mask, SessionEventData data) {
        super.onEvent(mask, data);
    }

    public SessionController() {
    }

    public SessionController(ControllerSession session) {
        super(session);
        session.a.s();
    }
}

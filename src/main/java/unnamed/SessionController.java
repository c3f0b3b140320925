package unnamed;

public class SessionController extends ga3 {
    @Override // unnamed.ga3
    public void onAttach(va3 session) {
    }

    @Override // unnamed.ga3
    public void onEvent(int mask, d71 data) {
        super.onEvent(mask, data);
    }

    public SessionController() {
    }

    /**
     * Calls s() on the session's a as soon as the superclass has attached the session.
     */
    public SessionController(va3 session) {
        super(session);
        session.a.s();
    }
}

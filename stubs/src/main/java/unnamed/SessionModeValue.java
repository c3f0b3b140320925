// Stand-in: CameraX session mode option value.
package unnamed;

public class SessionModeValue {
    public static final SessionModeValue DEFAULT = new SessionModeValue();
}

// Stand-in: event data type of SessionControllerBase.onEvent (library role not identifiable; type only).
package unnamed;

public class SessionEventData {
}

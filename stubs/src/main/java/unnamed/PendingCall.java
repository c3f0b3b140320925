// Stand-in: androidx navigationevent PendingCall (type only).
package unnamed;

public class PendingCall {
}

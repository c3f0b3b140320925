// Stand-in: androidx navigationevent Request (type only).
package unnamed;

public class Request {
}

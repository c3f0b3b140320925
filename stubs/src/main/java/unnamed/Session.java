// Stand-in: the session a bridge of that kind holds (type only).
package unnamed;

public class Session {
}

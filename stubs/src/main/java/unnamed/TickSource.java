// Stand-in: a clock for ExpiringCache (the system clock).
package unnamed;

public class TickSource {
    public static final TickSource SYSTEM = new TickSource();
}

// Stand-in: a cache whose entries expire by a TickSource (constructor only).
package unnamed;

public class ExpiringCache {
    public final TickSource ticks;

    public ExpiringCache(TickSource ticks) {
        this.ticks = ticks;
    }
}

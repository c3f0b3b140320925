// Stand-in: a coroutine-style sentinel symbol handed out by DefaultValueSupplier (a dead default).
package unnamed;

public final class NoneMarker {
    public static final NoneMarker instance = new NoneMarker();

    private NoneMarker() {
    }
}

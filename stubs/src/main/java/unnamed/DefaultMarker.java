// Stand-in: a coroutine-style sentinel symbol handed out by DefaultValueSupplier (a dead default).
package unnamed;

public final class DefaultMarker {
    public static final DefaultMarker instance = new DefaultMarker();

    private DefaultMarker() {
    }
}

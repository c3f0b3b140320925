// Stand-in: a coroutine-style sentinel symbol handed out by DefaultValueSupplier (a dead default).
package unnamed;

public final class UnsetMarker {
    public static final UnsetMarker instance = new UnsetMarker();

    private UnsetMarker() {
    }
}

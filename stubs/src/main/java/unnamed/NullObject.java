// Stand-in: a coroutine-style sentinel symbol handed out by DefaultValueSupplier (a dead default).
package unnamed;

public final class NullObject {
    public static final NullObject instance = new NullObject();

    private NullObject() {
    }
}

// Stand-in: holder of the default Dispatcher read by a dead default of DefaultValueSupplier.
package unnamed;

public final class DispatcherDefaults {
    public static final Dispatcher main = new Dispatcher();

    private DispatcherDefaults() {
    }
}

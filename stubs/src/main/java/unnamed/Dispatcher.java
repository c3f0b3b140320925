// Stand-in: a dispatcher type read by a dead default of DefaultValueSupplier.
package unnamed;

public final class Dispatcher {
}

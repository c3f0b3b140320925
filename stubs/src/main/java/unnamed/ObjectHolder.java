// Stand-in: an empty mutable holder (a dead default of DefaultValueSupplier).
package unnamed;

public final class ObjectHolder {
    public Object value;
}

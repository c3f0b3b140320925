// Stand-in: a mutable index (a dead default of DefaultValueSupplier).
package unnamed;

public final class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}

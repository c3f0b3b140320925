// Stand-in: a pair of ints (a dead default of DefaultValueSupplier).
package unnamed;

public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}

// Stand-in: Compose runtime source-information entry (index, group, child).
package unnamed;

public final class SourceEntry {
    public final int index;
    public final Object group;
    public final Object child;

    public SourceEntry(int index, Object group, Object child) {
        this.index = index;
        this.group = group;
        this.child = child;
    }
}

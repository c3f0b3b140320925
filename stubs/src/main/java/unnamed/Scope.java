// Stand-in: a layout scope receiver (LazyItemScope / RowScope); nothing is read from it.
package unnamed;

public class Scope {
}

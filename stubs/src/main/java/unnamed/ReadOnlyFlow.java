// Stand-in: okio Source (type only).
package unnamed;

public interface ReadOnlyFlow {
}

// Stand-in: okio Sink (type only).
package unnamed;

public interface WriteOnlyFlow {
}

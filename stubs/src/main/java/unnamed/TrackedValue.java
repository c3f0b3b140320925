// Stand-in: a value tracked by a layout node (type only).
package unnamed;

public class TrackedValue {
}

// Stand-in: semantics node holding a value.
package unnamed;

public class SemanticsValueNode {
    public Object value;
}

// Stand-in: semantics node holding the value a.
package unnamed;

public class id2 {
    public Object a;
}

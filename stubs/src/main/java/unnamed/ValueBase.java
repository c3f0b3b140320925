// Stand-in: abstract value base of ByteValue (library role not identifiable; no members used).
package unnamed;

public abstract class ValueBase {
}

// Stand-in: session passed to ga3 (library role not identifiable); its field a has s().
package unnamed;

public class va3 {
    public final va3 a = this;

    public void s() {
    }
}

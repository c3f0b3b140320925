// Stand-in: receiver of an ap1 value (not identifiable).
package unnamed;

public class dr1 {
    public Object last;

    public void a(ap1 value) {
        this.last = value;
    }
}

// Stand-in: receiver of an rl0 value (not identifiable).
package unnamed;

public class v92 {
    public Object last;

    public void a(rl0 value) {
        this.last = value;
    }
}

// Stand-in: owner of a method reference taking one value.
package unnamed;

public class y50 {
    public Object last;

    public void y(Object value) {
        this.last = value;
    }
}

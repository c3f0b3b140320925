// Stand-in: owner of a method reference taking one value.
package unnamed;

public class ValueMethodOwner {
    public Object last;

    public void accept(Object value) {
        this.last = value;
    }
}

// Stand-in: owner of a method reference taking an Integer.
package unnamed;

public class IntegerMethodOwner {
    public Object apply(Integer value) {
        return value;
    }
}

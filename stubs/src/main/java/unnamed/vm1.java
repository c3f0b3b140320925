// Stand-in: owner of a method reference taking an Integer.
package unnamed;

public class vm1 {
    public Object b(Integer value) {
        return value;
    }
}

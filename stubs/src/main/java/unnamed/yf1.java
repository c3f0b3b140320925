// Stand-in: state whose a() gives a Float.
package unnamed;

public class yf1 {
    public Float value = 0.0f;

    public Object a() {
        return this.value;
    }
}

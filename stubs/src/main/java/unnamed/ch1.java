// Stand-in: Compose foundation TextLayoutResultProxy (d() gives the layout result, or null).
package unnamed;

public class ch1 {
    public Object value;

    public Object d() {
        return this.value;
    }
}

// Stand-in: Compose foundation TextLayoutResultProxy (layoutResult() gives the layout result, or null).
package unnamed;

public class TextLayoutResultProxyRef {
    public Object value;

    public Object layoutResult() {
        return this.value;
    }
}

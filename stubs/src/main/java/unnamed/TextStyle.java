// Stand-in: Compose's TextStyle, reduced to size (sp) and weight.
package unnamed;

public final class TextStyle {
    public final float size;
    public final TextWeight weight;

    public TextStyle(float size, TextWeight weight) {
        this.size = size;
        this.weight = weight;
    }
}

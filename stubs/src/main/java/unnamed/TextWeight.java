// Stand-in: Compose's FontWeight.
package unnamed;

public final class TextWeight {
    public static final TextWeight normal = new TextWeight(400);
    public static final TextWeight emphasized = new TextWeight(600);
    public final int weight;

    /**
     * Unlike FontWeight, which throws for weights outside 1 to 1000, this stub accepts any int.
     */
    public TextWeight(int weight) {
        this.weight = weight;
    }
}

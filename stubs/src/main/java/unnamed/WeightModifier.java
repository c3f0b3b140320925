// Stand-in: RowScope/ColumnScope weight(weight, fill).
package unnamed;

public final class WeightModifier extends UiModifier {
    /**
     * The fill argument is ignored here, unlike Compose's weight.
     */
    public WeightModifier(float weight, boolean fill) {
        this.weight = weight;
    }
}

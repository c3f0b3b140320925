// Stand-in: Compose's columnMeasurePolicy.
package unnamed;

public final class ColumnRules {
    private ColumnRules() {
    }

    /**
     * Keeps only the spacing, and a null arrangement gives 0; horizontalAlignment is ignored,
     * unlike Compose, which places the children with it.
     */
    public static ColumnMeasureRule columnRule(SpacedArrangement arrangement, Object horizontalAlignment, ComposeContext c, int changed) {
        return new ColumnMeasureRule(arrangement == null ? 0f : arrangement.spacing);
    }
}

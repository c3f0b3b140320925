// Stand-in: Compose's rowMeasurePolicy.
package unnamed;

public final class RowPolicies {
    private RowPolicies() {
    }

    public static RowMeasurePolicy rowMeasurePolicy(Object horizontalArrangement, VerticalAlignment alignment, ComposeContext c, int changed) {
        // Ignores alignment; keeps only spacedBy gaps.
        return new RowMeasurePolicy(horizontalArrangement instanceof SpacedArrangement ? ((SpacedArrangement) horizontalArrangement).spacing : 0f);
    }
}

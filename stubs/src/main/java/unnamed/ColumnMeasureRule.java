// Stand-in: the Column measure policy (a vertical LinearLayout with a gap between children).
package unnamed;

public final class ColumnMeasureRule implements MeasureRule {
    public final float spacing;

    public ColumnMeasureRule(float spacing) {
        this.spacing = spacing;
    }

    @Override
    public boolean equals(Object o) {
        // Equality here is by spacing alone; Compose's policy compares arrangement and alignment.
        return o instanceof ColumnMeasureRule && ((ColumnMeasureRule) o).spacing == spacing;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(spacing);
    }
}

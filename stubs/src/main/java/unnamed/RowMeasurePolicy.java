// Stand-in: the Row (and FlowRow) measure policy (a horizontal LinearLayout, centred vertically).
package unnamed;

public final class RowMeasurePolicy implements MeasureRule {
    public final float spacing;

    public RowMeasurePolicy(float spacing) {
        this.spacing = spacing;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RowMeasurePolicy && ((RowMeasurePolicy) o).spacing == spacing;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(spacing);
    }
}

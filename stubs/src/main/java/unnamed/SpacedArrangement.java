// Stand-in: Arrangement.spacedBy (the gap between children, in dp).
package unnamed;

public final class SpacedArrangement {
    public final float spacing;

    public SpacedArrangement(float spacing, Conditions alignment) {
        this.spacing = spacing;
    }
}

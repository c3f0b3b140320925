/*
 * Modifier element that creates a node bound to itself; equality is by identity, and the fixed
 * hash code stays consistent with that.
 */
package unnamed;

public final class ModifierElement extends ModifierElementBase {
    public Inspector inspector;
    public ModifierNode node;

    @Override
    public final ModifierNodeBase createNode() {
        return new ModifierNode(this);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj == this;
    }

    @Override
    public final int hashCode() {
        return 234;
    }

    @Override
    public final void updateNode(ModifierNodeBase node) {
        ModifierNode modifierNode = (ModifierNode)node;
    }
}

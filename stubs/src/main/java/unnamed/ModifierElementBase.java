// Stand-in: Compose ModifierNodeElement (creates and updates its Modifier.Node).
package unnamed;

public abstract class ModifierElementBase {
    public abstract ModifierNodeBase createNode();

    public abstract void updateNode(ModifierNodeBase node);

    @Override
    public abstract boolean equals(Object other);

    @Override
    public abstract int hashCode();
}

// Stand-in: Compose Modifier.Node (its chain fields are internal).
package unnamed;

public class ModifierNodeBase {
    public int kindSet;
    public int aggregateChildKindSet;
    public ModifierNodeBase child;
}

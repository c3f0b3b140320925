// Stand-in: Compose Modifier.Node created by ModifierElement.
package unnamed;

public class ModifierNode extends ModifierNodeBase {
    public final ModifierElement element;

    public ModifierNode(ModifierElement element) {
        this.element = element;
    }
}

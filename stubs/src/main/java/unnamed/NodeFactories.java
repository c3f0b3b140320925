// Stand-in: the node factories handed to the composer's createNode, one per node role.
package unnamed;

public final class NodeFactories {
    public static final NodeConstructor CONSTRUCTOR = () -> new LayoutNode(LayoutNode.LAYOUT);
    public static final NodeConstructor TEXT = () -> new LayoutNode(LayoutNode.TEXT);
    public static final NodeConstructor BUTTON = () -> new LayoutNode(LayoutNode.BUTTON);
    public static final NodeConstructor FIELD = () -> new LayoutNode(LayoutNode.FIELD);
    public static final NodeConstructor ICON = () -> new LayoutNode(LayoutNode.ICON);
    public static final NodeConstructor SPACER = () -> new LayoutNode(LayoutNode.SPACER);
    public static final NodeConstructor DIALOG = () -> new LayoutNode(LayoutNode.DIALOG);

    private NodeFactories() {
    }
}

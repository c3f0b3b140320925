// Stand-in: foundation Spacer; a leaf node sized by its modifier.
package unnamed;

public final class Spacers {
    private Spacers() {
    }

    public static void spacer(ComposeContext c, UiModifier modifier) {
        LayoutNode.emit(c, NodeFactories.SPACER, modifier, null, null);
    }
}

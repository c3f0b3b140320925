// Stand-in: an empty foundation Box (a leaf drawn by its modifier, e.g. a divider strip).
package unnamed;

public final class BoxContent {
    private BoxContent() {
    }

    public static void draw(UiModifier modifier, ComposeContext c, int changed) {
        LayoutNode.emit(c, NodeFactories.SPACER, modifier, null, null);
    }
}

// Stand-in: Compose UI's applier over the stand-in node tree; after each batch of changes the ComposeView mirrors the tree into views.
package unnamed;

import androidx.compose.runtime.AbstractApplier;

public final class NodeApplier extends AbstractApplier<LayoutNode> {
    private final ComposeView view;

    public NodeApplier(LayoutNode root, ComposeView view) {
        super(root);
        this.view = view;
    }

    @Override
    public void insertTopDown(int index, LayoutNode instance) {
    }

    @Override
    public void insertBottomUp(int index, LayoutNode instance) {
        getCurrent().children.add(index, instance);
    }

    @Override
    public void remove(int index, int count) {
        remove(getCurrent().children, index, count);
    }

    @Override
    public void move(int from, int to, int count) {
        move(getCurrent().children, from, to, count);
    }

    @Override
    protected void onClear() {
        getRoot().children.clear();
    }

    @Override
    public void onEndChanges() {
        view.sync();
    }
}

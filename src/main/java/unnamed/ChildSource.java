package unnamed;

public interface ChildSource extends TreeNode {
    /**
     * Returns the child at index.
     */
    TreeNode getChild(int index);
}

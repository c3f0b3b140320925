/*
 * Returns the child tree node stored at a given index.
 */
package unnamed;

public interface ChildSource {
    TreeNode getChild(int index);
}

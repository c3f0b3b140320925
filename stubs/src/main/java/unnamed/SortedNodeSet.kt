// Stand-in: Compose DepthSortedSet is a TreeSet of layout nodes ordered by depth (served java.util.TreeSet).
package unnamed

typealias SortedNodeSet = java.util.TreeSet<TreeNode>

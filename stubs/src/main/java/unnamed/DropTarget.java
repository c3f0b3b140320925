// Stand-in: drop target type of SwipeController (type only).
package unnamed;

public class DropTarget {
}

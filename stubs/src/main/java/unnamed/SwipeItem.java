// Stand-in: swiped item type of SwipeController (type only).
package unnamed;

public class SwipeItem {
}

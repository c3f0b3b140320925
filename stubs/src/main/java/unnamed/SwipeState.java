// Stand-in: swipe state type of SwipeController (type only).
package unnamed;

public class SwipeState {
}

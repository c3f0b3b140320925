/*
 * Callbacks for swipe and drag interaction: state, locking, drops, dismissal and dragging.
 */
package unnamed;

public interface SwipeController {
    void setState(SwipeState state);
    void setLocked(boolean locked);
    boolean onDrop(SwipeItem item, DropTarget target);
    void dismiss();
    void setDragging(boolean dragging);
}

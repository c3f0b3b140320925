// Stand-in: the action a CancelHandle runs when cancelled.
package unnamed;

public interface CancelAction {
    void perform();
}

// Stand-in: receiver of a ReceivedValue value (not identifiable).
package unnamed;

public class ValueReceiver {
    public Object last;

    public void receive(ReceivedValue value) {
        this.last = value;
    }
}

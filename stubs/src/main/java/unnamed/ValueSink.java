// Stand-in: receiver of a SinkValue value (not identifiable).
package unnamed;

public class ValueSink {
    public Object last;

    public void accept(SinkValue value) {
        this.last = value;
    }
}

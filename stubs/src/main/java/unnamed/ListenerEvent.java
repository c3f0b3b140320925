// Stand-in: event type passed to EventSink (type only).
package unnamed;

public class ListenerEvent {
}

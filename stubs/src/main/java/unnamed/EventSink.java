// Stand-in: event listener interface implemented by EmptyListener.
package unnamed;

public interface EventSink {
    void onEvent(ListenerEvent event);
}

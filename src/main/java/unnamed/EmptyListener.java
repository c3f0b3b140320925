/*
 * EventSink that ignores every event; onEvent has an empty body.
 */
package unnamed;

public final class EmptyListener implements EventSink {
    @Override
    public void onEvent(final ListenerEvent event) {
    }
}

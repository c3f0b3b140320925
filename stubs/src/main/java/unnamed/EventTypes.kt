// Stand-in: the handler and event types EventDispatcher uses, and the delivery of one event.
package unnamed

open class Event

interface Handler {
    suspend fun handle(event: Event)
}

suspend fun deliver(handler: Handler, event: () -> Event) {
    handler.handle(event())
}

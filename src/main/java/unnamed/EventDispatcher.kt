/*
 * Holds handlers and passes one event to each, in list order, through deliver.
 */
package unnamed

import androidx.compose.runtime.collection.mutableVectorOf

class EventDispatcher {

    val handlers = mutableVectorOf<Handler>()

    suspend fun dispatchToHandlers(event: Event) {
        handlers.forEach { handler ->
            deliver(handler) { event }
        }
    }
}

// Stand-in: the text-field selection loader and request executor types QuoteRefreshLambda uses (library internals).
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

open class QuoteSource

class QuoteProvider(val context: CoroutineContext = EmptyCoroutineContext) : QuoteSource()

class QuoteRequestParams(val amount: Long, val extra: Any?, val provider: QuoteProvider, val text: String)

/** The suspend block run in the provider's context; it finds no new selection here. */
class QuoteLoader(
    val provider: QuoteProvider,
    val params: QuoteRequestParams,
    val extra: Any?,
    val kind: Byte,
) : (CoroutineScope, Continuation<Any?>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? = null
}

open class QuoteScope

open class PriceQuery

open class RetryPolicy

class SwapOffer {
    fun quoteFor(query: PriceQuery, value: Long): Any? = Pair(query, value)
}

class QuoteErrorHandler(val offer: SwapOffer, val request: SwapQuoteRequest, val retry: RetryPolicy, val scope: QuoteScope?)

class OfferCallback(val offer: SwapOffer, val request: SwapQuoteRequest, val query: PriceQuery, val kind: Byte)

class SwapQuoteRequest {
    var quote: Any? = null

    /** Runs the request; it completes at once here. */
    fun execute(handler: QuoteErrorHandler, callback: OfferCallback, completion: Continuation<*>): Any? = Unit
}

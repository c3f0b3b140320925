/*
 * Runs one of two quote jobs as a suspend lambda, picked by label. Label 0 stores a fresh quote
 * from a SwapOffer on a SwapQuoteRequest, then executes the request with an error handler and an
 * offer callback. Label 1 loads an amount for the text a user typed and converts it with a
 * RateSource. It writes the result back into a text field state only if that field still shows the
 * same text. The untyped fields are shared by both variants, so each branch casts them to its own
 * types.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class QuoteRefreshLambda : SuspendLambdaBase, Function2<Any?, Any?, Any?> {

    var started: Boolean = false

    val label: Byte

    /**
     * Label 0: the QuoteScope passed to create; label 1: the QuoteSource from the constructor,
     * later used as a QuoteProvider.
     */
    var source: Any? = null
    /**
     * Holds a SwapQuoteRequest for label 0 and the typed text for label 1; price, config and
     * tracker likewise hold different types per label, as the two constructors show.
     */
    val text: Any?
    val value: Long
    val price: Any?
    val config: Any?
    val tracker: Any?

    constructor(source: QuoteSource?, text: String, value: Long, price: Amount?, config: TextFieldStateRef, tracker: RateSource, completion: Continuation<Any?>) : super(2, completion) {
        this.label = 1
        this.source = source
        this.text = text
        this.value = value
        this.price = price
        this.config = config
        this.tracker = tracker
    }

    constructor(text: SwapQuoteRequest, price: SwapOffer, config: PriceQuery, value: Long, tracker: RetryPolicy, completion: Continuation<Any?>) : super(2, completion) {
        this.label = 0
        this.text = text
        this.price = price
        this.config = config
        this.value = value
        this.tracker = tracker
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        if (this.label.toInt() == 0) {
            val lambda = QuoteRefreshLambda(this.text as SwapQuoteRequest, this.price as SwapOffer, this.config as PriceQuery, this.value, this.tracker as RetryPolicy, completion as Continuation<Any?>)
            // Only the label 0 copy takes the create argument, here the scope; the label 1 copy
            // keeps the source from this instance.
            lambda.source = value
            return lambda
        } else {
            val source = this.source as QuoteSource?
            val typedText = this.text as String

            val fieldState = this.config as TextFieldStateRef

            val rateSource = this.tracker as RateSource
            return QuoteRefreshLambda(source, typedText, this.value, this.price as Amount?, fieldState, rateSource, completion as Continuation<Any?>)
        }
    }

    override fun invoke(scope: Any?, completion: Any?): Any? = if (this.label.toInt() == 0) {
        (this.create(scope as QuoteScope?, completion as Continuation<*>) as QuoteRefreshLambda).invokeSuspend(Unit)
    } else {
        (this.create(scope as CoroutineScope?, completion as Continuation<*>) as QuoteRefreshLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(value: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (this.label.toInt() == 0) {
            val query = this.config as PriceQuery
            val offer = this.price as SwapOffer
            val request = this.text as SwapQuoteRequest
            if (this.started) {
                if (!this.started) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultKt.throwOnFailure(value)
            } else {
                ResultKt.throwOnFailure(value)
                val scope = this.source as QuoteScope?
                request.quote = offer.quoteFor(query, this.value)
                val retryPolicy = this.tracker as RetryPolicy
                // The quote is already set on the request when execute runs; the error handler
                // gets the retry policy and the scope, and the callback gets the offer, request
                // and query.
                val errorHandler = QuoteErrorHandler(offer, request, retryPolicy, scope)
                val callback = OfferCallback(offer, request, query, 5.toByte())
                this.started = true
                if (request.execute(errorHandler, callback, this) == suspended) {
                    return suspended
                }
            }
            return Unit
        } else {
            val rateSource = this.tracker as RateSource
            val typedText = this.text as String
            val fieldState = this.config as TextFieldStateRef
            val loaded: Any?
            if (this.started) {
                if (!this.started) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                ResultKt.throwOnFailure(value)
                loaded = value
            } else {
                ResultKt.throwOnFailure(value)
                val source = this.source as QuoteSource?
                this.started = true
                val provider = source as QuoteProvider
                val amount = this.value
                // Nothing is fetched for empty text or an empty amount, and loaded stays null, so
                // the update below is skipped; for example, typedText "" ends the job with no
                // change.
                if (typedText.length == 0 || Amount.isEmpty(amount)) {
                    loaded = null
                } else {
                    val params = QuoteRequestParams(amount, null, provider, typedText)
                    val loader = QuoteLoader(provider, params, null, 5.toByte())
                    // The loader runs on the provider's context; if this suspends, the job returns
                    // here, and the resumed value later arrives in the started branch as loaded.
                    loaded = BuildersKt.withContext(provider.context, loader, this)
                }
                if (loaded == suspended) {
                    return suspended
                }
            }
            val newAmount = loaded as Amount?
            if (newAmount != null) {
                val packed = newAmount.packed
                // Splits the packed amount into its high and low 32-bit halves, converts each half
                // separately and packs them again; for example, 0x0000000300000007 gives halves 3
                // and 7 before conversion.
                val converted = packPair(rateSource.convert((packed shr 32).toInt()), rateSource.convert((packed and 0xffffffffL).toInt()))
                // The field is written only when the converted amount differs from price, the
                // field's text still equals the text this job started with, and the field still
                // uses this same RateSource instance, so a result for outdated input is dropped.
                if (!Amount.matches(converted, this.price as Amount?) && fieldState.current().value.text == typedText && rateSource === fieldState.rateSource) {
                    fieldState.onChange.invoke(TextFieldStateRef.withAmount(fieldState.current().value, converted))
                    // lastAmount is set together with the onChange call, so it records the amount
                    // just pushed into the field.
                    fieldState.lastAmount = Amount(converted)
                }
            }
            return Unit
        }
    }
}

package unnamed

import kotlinx.serialization.json.JsonObject

/**
 * Fiat quote of the swap view model: whether fiat prices are shown, the fiat currency, the price
 * of each market (null when its market is not ok), the rates object the core returned, the last
 * error and the rates status ("ok", "stale", "expired").
 */
data class QuoteState(
    val priceOk: Boolean,
    val fiatCode: String,
    val prices: Map<String, Double?>,
    val rates: JsonObject?,
    val error: String?,
    val status: String,
)

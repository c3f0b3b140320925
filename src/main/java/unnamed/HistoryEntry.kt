package unnamed

import kotlinx.serialization.Serializable

/**
 * One payment in the saved history (kept encrypted as JSON by HistoryStore). source is the swap's
 * destination address (the temporary wallet for a checkout payment); status uses the exchange's
 * vocabulary: waiting, confirming, sending, finished, failed.
 */
@Serializable
data class HistoryEntry(
    @JvmField val id: String,
    @JvmField val timestamp: Long,
    @JvmField val kind: String,
    @JvmField val to: String,
    @JvmField val toName: String?,
    @JvmField val source: String,
    @JvmField val sourceName: String,
    @JvmField val invoice_sats: Long?,
    @JvmField val via: String?,
    @JvmField val status: String = "waiting",
    @JvmField val statusDetail: String? = null,
    @JvmField val orderId: String?,
    @JvmField val tradeId: String?,
)

package unnamed

/**
 * Presentation of a created swap: the invoice to pay, its amount in sats, the coin and amount
 * delivered, the destination address, the route text and its hops.
 */
data class SwapResult(
    val id: String,
    val kind: String,
    val invoice: String,
    val amountSats: Long,
    val token: String,
    val amount: String,
    val toAddress: String,
    val route: String,
    val hops: List<String>,
    val expectedOutput: String? = null,
    val savedAddress: SavedAddress? = null,
) {
    /**
     * withRequest returns the very instance it is given, and the request may be null.
     * expectedOutput and savedAddress stay null unless set, as loadSwaps does through copy.
     */
    companion object {
        /** The presentation of a swap started for a request; the request adds nothing shown. */
        fun withRequest(result: SwapResult, request: SwapRequest?): SwapResult = result
    }
}

/** A saved (temporary wallet) address matched to a swap's destination, with its label. */
data class SavedAddress(val address: String, val label: String?)

/** A payment funded through a checkout's temporary wallet. */
data class SwapRequest(val walletId: String)

/** What a checkout asks for: the temporary wallet, the funding and the warning to acknowledge. */
data class CheckoutInfo(
    val address: String,
    val description: String,
    val amount: String,
    val network: String?,
    val title: String,
    val paragraphs: List<String>,
    val overLimit: Boolean,
    val acknowledgement: String,
    val confirmLabel: String,
)

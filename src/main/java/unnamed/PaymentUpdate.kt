package unnamed

/**
 * Stages of a payment as the claim and delivery trackers publish them. The order is fixed: the
 * history updater (LambdaHandler case 11) maps ordinals 1-2 to "confirming", 3 to "sending", 4 to
 * "finished" and 5 (when failed) to "failed".
 */
enum class PaymentState {
    /**
     * History labels come from these ordinals, so adding, removing or reordering constants changes
     * the label each stage gets.
     */
    WAITING_PAYMENT,
    PAYMENT_HELD,
    CLAIMING,
    DELIVERING,
    DONE,
    FAILED,
    INTERRUPTED,
}

/**
 * One status of a tracked payment: its stage, the text shown, the funding (claim) transaction, the
 * payout transaction from the exchange, whether it failed for good, and an extra note (e.g. the
 * exchange's trade page for a halted trade).
 */
data class PaymentUpdate(
    @JvmField val state: PaymentState,
    @JvmField val message: String,
    @JvmField val fundingTxHash: String? = null,
    @JvmField val outcomeTxid: String? = null,
    @JvmField val failed: Boolean = false,
    @JvmField val note: String? = null,
)

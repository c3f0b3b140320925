package unnamed

/** Fiat display settings: shown or not, the default currency and the recently used ones. */
data class FiatSettings(val enabled: Boolean, val currency: String, val recent: List<String>)

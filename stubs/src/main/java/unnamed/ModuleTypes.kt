// Stand-in: Dagger component parts (component graph and host, SwitchingProvider, DoubleCheck.provider).
package unnamed

open class ModuleGraph

open class ModuleHost

/** SwitchingProvider: which binding each id provides cannot be derived, so it provides nothing. */
class ModuleFactory(val kind: Byte, val id: Int, val graph: ModuleGraph, val component: SwapTracker) : () -> Any? {
    override fun invoke(): Any? = null
}

object LazyValues {
    /** DoubleCheck.provider: a provider that computes once and then returns the same value. */
    fun of(provider: Any): Any {
        // Returns a Kotlin Lazy, read through value, not the invocable Provider that Dagger
        // returns.
        @Suppress("UNCHECKED_CAST")
        return lazy(provider as () -> Any?)
    }
}

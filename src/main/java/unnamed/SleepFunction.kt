package unnamed

import com.dokar.quickjs.binding.AsyncFunctionBinding
import kotlinx.coroutines.delay

/**
 * `await __host.sleep(ms)`: suspends for ms milliseconds without holding the engine thread. A
 * missing or negative count returns at once.
 */
class SleepFunction : AsyncFunctionBinding<Unit> {
    override suspend fun invoke(args: Array<Any?>) {
        // A non-numeric first argument also waits 0. Fractions are cut toward zero, so 2.9 sleeps
        // 2 ms.
        delay((args.getOrNull(0) as? Number)?.toLong() ?: 0L)
    }

    companion object {
        @JvmField
        val INSTANCE = SleepFunction()
    }
}

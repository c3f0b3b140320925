package unnamed

import com.dokar.quickjs.binding.FunctionBinding

/**
 * `__host.log(level, message)`: hands the line to the host's logger (UiDispatcher kind 7, tag
 * "AnyPayCore"). A missing level logs at debug; a missing message logs an empty line.
 */
class LogFunction(private val host: ScriptEngineHost) : FunctionBinding<Unit> {
    override fun invoke(args: Array<Any?>) {
        val level = args.getOrNull(0)?.toString() ?: "debug"
        val message = args.getOrNull(1)?.toString() ?: ""
        // Arguments of any type are passed on as their toString text.
        host.bridge.invoke(level, message)
    }
}

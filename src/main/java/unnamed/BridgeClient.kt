package unnamed

import kotlinx.serialization.json.JsonElement

/**
 * The JS core as ServiceBridge sees it: [call] runs one core function with positional JSON
 * arguments, [read] returns one of the core's globals. [ScriptEngineHost] is the implementation.
 */
interface BridgeClient {
    /**
     * Arguments are positional, so their order must match the core function's parameters.
     */
    suspend fun call(name: String, args: Array<JsonElement>): JsonElement

    suspend fun read(name: String): JsonElement
}

/*
 * Hosts a QuickJS JavaScript runtime that loads a script bundle once, then lets callers invoke its
 * functions or read its globals, with values passed as JSON. The runtime is built on first use
 * under a mutex, so concurrent first callers share one instance. All evaluation runs on one
 * dedicated thread. Each call is awaited inside the script, and its JSON reply is unwrapped into a
 * value or thrown as a JsException.
 */
package unnamed

import com.dokar.quickjs.QuickJs
import com.dokar.quickjs.binding.define
import java.security.SecureRandom
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.OkHttpClient

class ScriptEngineHost(
    internal val appContext: TaggedHolder,
    private val scriptSource: ScriptSource,
    internal val bridge: UiDispatcher,
) : BridgeClient {
    /**
     * Single-threaded, so setup and every evaluate run in order on the same thread.
     */
    private val dispatcher = Executors.newSingleThreadExecutor(NamedThreadFactory())
        .asCoroutineDispatcher()
    internal val random = SecureRandom()
    private val mutex = Mutex()
    /**
     * incrementAndGet makes the first id 1, and concurrent calls still get distinct ids.
     */
    private val requestCounter = AtomicLong()
    internal val httpClient = (
        OkHttpClient.Builder().apply {
            connectTimeout(15L, TimeUnit.SECONDS)
            readTimeout(30L, TimeUnit.SECONDS)
            retryOnConnectionFailure(true)
        }
    ).build()

    private var engine: QuickJs? = null

    override suspend fun call(
        name: String,
        args: Array<JsonElement>,
    ): JsonElement {
        val quickJs = ensureRuntime()
        // The argument array is handed to the script as a JSON string literal.
        val argsJson = Json.encodeToString<JsonPrimitive>(JsonPrimitive(JsonArray(args.toList()).toString()))
        val requestId = requestCounter.incrementAndGet()
        val responseJson = withContext(dispatcher) {
            // quickjs-kt hands back a returned Promise as its description, not its value, so the
            // call is awaited inside the evaluated code (top-level await).
            quickJs.evaluate<String>(
                "await AnypayCore.call(${Json.encodeToString(JsonPrimitive(name))}, $argsJson, $requestId)",
            )
        }
        val response = Json.parseToJsonElement(responseJson).jsonObject
        // Only the content is compared, so a JSON true and a string "true" both count as success;
        // a missing ok falls through to the error path.
        if (response["ok"]?.let { it.jsonPrimitive.content } == "true") {
            // A successful reply without a value yields JsonNull.
            return response["value"] ?: JsonNull
        }

        val error = response["error"]?.let { it.jsonObject }
        // A missing or null message becomes "Unknown error".
        val errorMessage = error?.get("message")?.let { it.jsonPrimitive.contentOrNull } ?: "Unknown error"
        val terminal = error?.get("terminal")?.let { it.jsonPrimitive.content } == "true"
        throw JsException(message = errorMessage)
    }

    override suspend fun read(name: String): JsonElement {
        val quickJs = ensureRuntime()
        val responseJson = withContext(dispatcher) {
            // The name is JSON-encoded, so it enters the expression as a quoted string key.
            quickJs.evaluate<String>("JSON.stringify(globalThis[${Json.encodeToString(JsonPrimitive(name))}])")
        }
        return Json.parseToJsonElement(responseJson)
    }

    private suspend fun setup(): QuickJs {
        val quickJs = QuickJs.create(dispatcher)
        // 64 × 1024 × 1024 = 67,108,864 bytes.
        quickJs.memoryLimit = 64L * 1024L * 1024L

        quickJs.define("__host") {
            // nextDouble returns values in [0, 1), like Math.random.
            function("random") { random.nextDouble() }
            LambdaHandler(this@ScriptEngineHost, 0).invoke(this)
        }

        // The bundle must load before the setup call below, which references the object it
        // defines.
        quickJs.evaluate<Any?>(scriptSource.load(), filename = "anypay-core.js")
        quickJs.evaluate<Any?>(
            "await AnypayCore.setup(${Json.encodeToString(JsonPrimitive(buildJsonObject {
                put("proxyUrl", System.getProperty("anypay.proxyUrl", "https://relay.example/api/proxy.php"))
                put("client", "android-12")
            }.toString()))})",
            filename = "main.js",
        )
        return quickJs
    }

    /**
     * A second caller waits for the lock and then returns the stored engine. If setup throws,
     * engine stays null and the next call tries again.
     */
    private suspend fun ensureRuntime(): QuickJs = mutex.withLock {
        engine?.let { return it }
        val created = withContext(dispatcher) { setup() }
        engine = created
        return created
    }
}

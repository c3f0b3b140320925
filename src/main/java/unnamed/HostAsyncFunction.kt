package unnamed

import com.dokar.quickjs.binding.AsyncFunctionBinding
import com.dokar.quickjs.binding.toJsObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The host's asynchronous functions; [kind] picks which:
 * - 0 `await __host.fetch(url, init?)`: init is `{method?, headers?: {name: value}, body?: string}`.
 *   Resolves to `{status, headers, body}` (header names lower-cased, repeated headers joined with
 *   ", ", body as text) for any HTTP status; rejects when the request cannot be made or the
 *   network fails.
 * - 1 `await __host.kvGet(key)`: the decrypted string, or null when missing or unreadable.
 * - 2 `await __host.kvSet(key, value)`: stores value encrypted; a null value deletes the key.
 * All of them run on the IO dispatcher, so the engine thread is never blocked.
 */
class HostAsyncFunction(private val host: ScriptEngineHost, private val kind: Byte) : AsyncFunctionBinding<Any?> {
    /**
     * Any kind other than 0 and 1 is kvSet.
     */
    override suspend fun invoke(args: Array<Any?>): Any? = when (kind.toInt()) {
        0 -> fetch(args)
        // A missing or non-string key throws here instead of resolving.
        1 -> withContext(Dispatchers.IO) { host.appContext.getEncryptedString(args[0] as String) }
        else -> withContext(Dispatchers.IO) {
            // getOrNull makes a missing value act as null, so kvSet(key) alone deletes the key.
            host.appContext.putEncryptedString(args[0] as String, args.getOrNull(1) as String?)
        }
    }

    private suspend fun fetch(args: Array<Any?>): Any? {
        val url = args[0] as String
        val init = args.getOrNull(1) as? Map<*, *>
        // The method is upper-cased, so "post" is sent as POST; absent means GET.
        val method = (init?.get("method") as? String)?.uppercase() ?: "GET"
        val headers = init?.get("headers") as? Map<*, *>
        val builder = Request.Builder().url(url)
        var contentType: String? = null
        // Entries with a null name or value are dropped; header() replaces any earlier value under
        // the same name.
        headers?.forEach { (name, value) ->
            if (name != null && value != null) {
                builder.header(name.toString(), value.toString())
                // The last content-type header seen sets the body's media type.
                if (name.toString().equals("content-type", ignoreCase = true)) contentType = value.toString()
            }
        }
        val text = init?.get("body")?.toString()
        // A body-carrying method without a body sends an empty one; GET and HEAD send none.
        val body = when {
            // A given body is sent whatever the method; OkHttp's method() throws for GET or HEAD
            // with a body, so such a call rejects.
            text != null -> text.toRequestBody(contentType?.toMediaTypeOrNull())
            method == "POST" || method == "PUT" || method == "PATCH" -> "".toRequestBody(null)
            else -> null
        }
        builder.method(method, body)
        return withContext(Dispatchers.IO) {
            // use closes the response even when reading the body throws.
            host.httpClient.newCall(builder.build()).execute().use { response ->
                val responseHeaders = LinkedHashMap<String, Any?>()
                for (name in response.headers.names()) {
                    // Repeated headers are joined, e.g. values "a" and "b" under one name become
                    // "a, b".
                    responseHeaders[name.lowercase()] = response.headers.values(name).joinToString(", ")
                }
                mapOf(
                    "status" to response.code,
                    "headers" to responseHeaders.toJsObject(),
                    "body" to response.body.string(),
                ).toJsObject()
            }
        }
    }
}

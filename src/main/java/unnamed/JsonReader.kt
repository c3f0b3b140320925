package unnamed

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

// Field readers for the core's JSON records. Each gives null for a missing key, a JSON null or a
// value of another kind; a non-string primitive is read as its text (e.g. "true").

fun JsonObject.stringOrNull(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

/**
 * The text must be a whole integer: "12" gives 12, while "1.5" or "12ms" give null.
 */
fun JsonObject.longOrNull(key: String): Long? = stringOrNull(key)?.toLongOrNull()

/**
 * An array or a primitive under the key gives null rather than throwing.
 */
fun JsonObject.jsonObjectOrNull(key: String): JsonObject? = this[key] as? JsonObject

/** Label of a temporary wallet record: its label, otherwise its address. */
fun JsonObject.addressLabel(): String = stringOrNull("label") ?: stringOrNull("address") ?: ""

/**
 * Same readers as the extensions, for callers that use them as static helpers.
 */
object JsonReader {
    fun obj(record: JsonObject, key: String): JsonObject? = record.jsonObjectOrNull(key)

    fun string(record: JsonObject, key: String): String? = record.stringOrNull(key)

    fun long(record: JsonObject, key: String): Long? = record.longOrNull(key)
}

/**
 * A second set of the same readers under other names; each gives what the matching extension
 * gives.
 */
object JsonAccess {
    fun getString(record: JsonObject, key: String): String? = record.stringOrNull(key)

    fun getLong(record: JsonObject, key: String): Long? = record.longOrNull(key)

    fun getObject(record: JsonObject, key: String): JsonObject? = record.jsonObjectOrNull(key)
}

package unnamed

/**
 * A bridge call that the JS core answered with `{"ok": false, ...}`; [message] is the core's
 * error message, or "Unknown error" when it gave none.
 */
class JsException(message: String) : Exception(message)

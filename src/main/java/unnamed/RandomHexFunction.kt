package unnamed

import com.dokar.quickjs.binding.FunctionBinding

/**
 * `__host.randomHex(nBytes)`: nBytes secure random bytes from the host's generator as lowercase
 * hex, two characters per byte. A missing or non-numeric count gives 32 bytes, 64 characters.
 */
class RandomHexFunction(private val host: ScriptEngineHost) : FunctionBinding<String> {
    override fun invoke(args: Array<Any?>): String {
        // A fractional count is truncated by toInt; a negative one makes ByteArray throw, and 0
        // gives an empty string.
        val count = (args.getOrNull(0) as? Number)?.toInt() ?: 32
        val bytes = ByteArray(count)
        host.random.nextBytes(bytes)
        val hex = StringBuilder(count * 2)
        for (b in bytes) {
            // High nibble first: byte 0xA5 (-91) gives 10 then 5, so "a5".
            hex.append(Character.forDigit((b.toInt() shr 4) and 0xf, 16))
            hex.append(Character.forDigit(b.toInt() and 0xf, 16))
        }
        return hex.toString()
    }
}

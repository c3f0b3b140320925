// Stand-in: Compose TextRange-like packed (start, end) pair.
package unnamed

class Amount(val packed: Long) {
    companion object {
        /** A collapsed range: start equals end. */
        @JvmStatic
        fun isEmpty(packed: Long): Boolean = (packed shr 32).toInt() == (packed and 0xffffffffL).toInt()

        @JvmStatic
        fun matches(packed: Long, other: Amount?): Boolean = other != null && other.packed == packed
    }
}

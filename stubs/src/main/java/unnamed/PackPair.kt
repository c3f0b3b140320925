// Stand-in: Compose packInts (two ints in one long, first in the high 32 bits).
package unnamed

fun packPair(first: Int, second: Int): Long = (first.toLong() shl 32) or (second.toLong() and 0xffffffffL)

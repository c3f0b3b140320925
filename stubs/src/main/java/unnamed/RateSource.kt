// Stand-in: Compose text OffsetMapping (original to transformed offsets); the identity here.
package unnamed

open class RateSource {
    open fun convert(offset: Int): Int = offset
}

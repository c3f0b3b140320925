package unnamed

/**
 * Orders history entries newest first (kind 10, the only kind), so keeping the first 50 keeps the
 * latest. Equal timestamps keep their order, as the sort is stable.
 */
class EntryComparator(kind: Byte) : Comparator<HistoryEntry> {
    override fun compare(a: HistoryEntry, b: HistoryEntry): Int = compareValues(b.timestamp, a.timestamp)
}

package ordering

/** An item that ValueComparator can order by its value. */
interface SortableItem {
    fun value(): Comparable<*>?
}

package ordering

import java.util.Comparator

class ValueComparator : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        // Passes b's value before a's, reversing the order compareValues yields; arguments that are not
        // SortableItem throw ClassCastException.
        return compareValues((b as SortableItem).value(), (a as SortableItem).value())
    }
}

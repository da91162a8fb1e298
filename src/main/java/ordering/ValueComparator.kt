package ordering

import cf.a_2
import java.util.Comparator

class ValueComparator : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        // Passes b's value before a's, reversing the order a_2.d yields; arguments that are not
        // SortableItem throw ClassCastException.
        return a_2.d((b as SortableItem).value(), (a as SortableItem).value())
    }
}

package fielditems

import app.resources.ResourceIds2
import recycler.ViewItem

/**
 * A text field's row: its name, its value, and what to tell of each edit.
 */
class ComposeOrder(
    val name: () -> String,
    val value: () -> String,
    val onChange: (String) -> Unit,
) : ViewItem() {
    override fun getViewType(): Int = ResourceIds2.overrideConfigStringItem
}

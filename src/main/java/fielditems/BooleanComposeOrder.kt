package fielditems

import app.resources.ResourceIds2
import recycler.ViewItem

/**
 * A switch field's row: its name, its value, and what to tell of each toggle.
 */
class BooleanComposeOrder(
    val name: () -> String,
    val value: () -> Boolean,
    val onChange: (Boolean) -> Unit,
) : ViewItem() {
    override fun getViewType(): Int = ResourceIds2.overrideConfigBooleanItem
}

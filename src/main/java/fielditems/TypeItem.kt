package fielditems

import app.resources.ResourceIds2
import recycler.ViewItem

/**
 * A row naming a type whose fields can be overridden; a tap opens it.
 */
class TypeItem(
    val name: () -> String,
    val onClick: () -> Unit,
) : ViewItem() {
    override fun getViewType(): Int = ResourceIds2.overrideTypeItem
}

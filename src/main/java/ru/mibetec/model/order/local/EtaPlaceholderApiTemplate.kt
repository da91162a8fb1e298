/*
 * Pairs an arrival-estimate template with a status that names which points the template is shown
 * for.
 */
package ru.mibetec.model.order.local

import ru.mibetec.base.model.templates.local.ApiTemplate

/** A server template of the arrival estimate, and the points it stands for. */
data class EtaPlaceholderApiTemplate(
    val status: PlaceHolderStatus,
    val template: ApiTemplate,
) {
    enum class PlaceHolderStatus { ALL, PICKUP, NEVER }
}

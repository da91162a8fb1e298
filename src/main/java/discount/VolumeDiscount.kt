package discount

import java.math.BigDecimal
import ru.mibetec.base.model.templates.local.ApiTemplate

/**
 * The client's volume discount: the more deliveries completed, the larger the discount. Each step
 * gives its discount once its required number of deliveries is reached.
 */
data class VolumeDiscount(
    val title: ApiTemplate,
    val description: ApiTemplate,
    val steps: List<Step>,
) {
    data class Step(
        val discountPercent: BigDecimal,
        val requiredDeliveries: Int,
        val completedDeliveries: Int,
    ) {
        val isCompleted: Boolean
            get() = completedDeliveries >= requiredDeliveries
    }
}

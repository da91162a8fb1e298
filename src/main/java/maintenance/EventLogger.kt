package maintenance

import ru.mibetec.model.maintenance_mode.UseCase

/**
 * Tells whether maintenance closes the service at a use case.
 */
interface EventLogger {
    fun isActive(useCase: UseCase): Boolean
}

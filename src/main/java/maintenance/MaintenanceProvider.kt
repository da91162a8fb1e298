package maintenance

import io.reactivex.Completable
import maintenance.remote.MaintenanceApi
import ru.mibetec.model.maintenance_mode.UseCase

/**
 * Whether the service is closed for maintenance at a given use case. The state is asked from the
 * server when the provider is made and on each refresh; until an answer comes nothing is closed.
 */
class MaintenanceProvider(private val api: MaintenanceApi) : EventLogger {
    @Volatile
    private var active: Set<UseCase> = emptySet()

    init {
        refresh().onErrorComplete().subscribe()
    }

    private fun refresh(): Completable =
        api.queryMaintenance()
            .doOnSuccess { dto ->
                active = dto.useCases.orEmpty().mapNotNull { name -> UseCase.values().firstOrNull { it.name.equals(name, true) } }.toSet()
            }
            .ignoreElement()

    override fun isActive(useCase: UseCase): Boolean = useCase in active
}

package insurance

import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.model.insurance_templates.local.InsuranceTemplate

/** The insurance templates cache kept in memory; [update] replaces it with the ones [load] reads from the server. */
class MemoryInsuranceTemplateSync(private val load: () -> Single<List<InsuranceTemplate>>) : InsuranceTemplateSync() {

    @Volatile
    private var rows = emptyList<RoomInsuranceTemplate>()

    fun update(): Completable = load().doOnSuccess { syncTemplates(it) }.ignoreElement()

    override fun clearCache() {
        rows = emptyList()
    }

    override fun storeCachedTemplates(templates: List<RoomInsuranceTemplate>) {
        rows = rows + templates
    }

    override fun loadCachedTemplates(): List<RoomInsuranceTemplate> = rows
}

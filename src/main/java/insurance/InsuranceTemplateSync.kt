/*
 * Converts between InsuranceTemplate models and RoomInsuranceTemplate cache rows, and leaves
 * storage to a subclass through three abstract hooks. syncTemplates clears the cache before
 * storing the converted list, so old rows are replaced rather than merged. getTemplates reads the
 * rows back and maps the same six fields in constructor order.
 */
package insurance

import ru.mibetec.model.insurance_templates.local.InsuranceTemplate

abstract class InsuranceTemplateSync {

    /**
     * This only clears the cache; nothing is stored again until the next syncTemplates call.
     */
    fun refresh() {
        clearCache()
    }

    fun syncTemplates(templates: List<InsuranceTemplate>) {
        clearCache()
        val cachedTemplates = templates.map {
            RoomInsuranceTemplate(
                templateId = it.templateId,
                templateCode = it.templateCode,
                amout = it.amount,
                absoluteFeeAmount = it.absoluteFeeAmount,
                relativeFeePercent = it.relativeFeePercent,
                title = it.title
            )
        }
        storeCachedTemplates(cachedTemplates)
    }

    fun getTemplates(): List<InsuranceTemplate> {
        return loadCachedTemplates().map {
            InsuranceTemplate(
                it.templateId,
                it.templateCode,
                it.amout,
                it.absoluteFeeAmount,
                it.relativeFeePercent,
                it.title
            )
        }
    }

    protected abstract fun clearCache()
    protected abstract fun storeCachedTemplates(templates: List<RoomInsuranceTemplate>)
    protected abstract fun loadCachedTemplates(): List<RoomInsuranceTemplate>
}

package ru.mibetec.client.model.experiments

import io.reactivex.Completable

/**
 * The experiments the user is part of. A user falls in a group by their id, so they stay in it
 * across launches and devices; before login everyone is in the control group.
 */
class ExperimentsConfig {

    @Volatile
    var insurancePresetsVariant: String = CONTROL
        private set

    /**
     * Insurance is chosen from presets instead of typed in.
     */
    val isInsuranceTemplatesEnabled: Boolean
        get() = insurancePresetsVariant == TEST

    fun update(userId: Long?): Completable = Completable.fromAction {
        insurancePresetsVariant = if (userId != null && userId % 2 == 0L) TEST else CONTROL
    }

    companion object {
        const val CONTROL = "control"
        const val TEST = "test"
    }
}

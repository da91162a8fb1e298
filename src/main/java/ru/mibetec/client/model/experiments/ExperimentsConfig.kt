/*
 * Asks the server which experiment group this user is in and keeps the answer for synchronous
 * reads. Until update succeeds, the control group holds. A failed update leaves the last variant
 * unchanged.
 */
package ru.mibetec.client.model.experiments

import com.google.gson.annotations.SerializedName
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The experiment groups the server puts this user in. Until the first answer, and for a user the
 * server knows nothing about, the control group holds.
 */
class ExperimentsConfig(private val api: ExperimentsApi) {

    @Volatile
    var insurancePresetsVariant: String = CONTROL
        private set

    /** Insurance templates are the tested variant of the insurance presets experiment. */
    val isInsuranceTemplatesEnabled: Boolean
        get() = insurancePresetsVariant == TEMPLATES

    /**
     * A null userId leaves the user_id parameter out of the request, since Retrofit drops null
     * query values. A null group in the reply falls back to control.
     */
    fun update(userId: Any?): Completable =
        api.queryExperiments(userId?.toString())
            .doOnSuccess { insurancePresetsVariant = it.insurancePresets ?: CONTROL }
            .ignoreElement()

    interface ExperimentsApi {
        @GET("experiments")
        fun queryExperiments(@Query("user_id") userId: String?): Single<ExperimentsDto>
    }

    data class ExperimentsDto(@SerializedName("insurance_presets") val insurancePresets: String?)

    private companion object {
        const val CONTROL = "control"
        const val TEMPLATES = "templates"
    }
}

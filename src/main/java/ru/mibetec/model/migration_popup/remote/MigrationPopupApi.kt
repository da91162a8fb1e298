/*
 * Declares the Retrofit call for the migration popup and the Gson shape of its reply, with every
 * field nullable. The provider turns the phase string into a known phase or drops the popup.
 */
package ru.mibetec.model.migration_popup.remote

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET

interface MigrationPopupApi {
    /**
     * The popup for this user; phase is null when there is none.
     */
    @GET("migration-popup")
    fun queryMigrationPopup(): Single<MigrationPopupDto>
}

data class MigrationPopupDto(
    @SerializedName("phase") val phase: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("primary_button_text") val primaryButtonText: String?,
    @SerializedName("secondary_button_text") val secondaryButtonText: String?,
)

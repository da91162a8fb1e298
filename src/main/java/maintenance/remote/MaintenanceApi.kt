package maintenance.remote

import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import retrofit2.http.GET

interface MaintenanceApi {
    /**
     * Which use cases the service has closed for maintenance right now.
     */
    @GET("maintenance")
    fun queryMaintenance(): Single<MaintenanceDto>
}

data class MaintenanceDto(@SerializedName("use_cases") val useCases: List<String>?)

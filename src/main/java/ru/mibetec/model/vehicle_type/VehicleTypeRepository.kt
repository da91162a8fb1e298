/*
 * Loads vehicle types through a private Retrofit interface and keeps the last loaded list for
 * lookups by id.
 */
package ru.mibetec.model.vehicle_type

import com.google.gson.JsonObject
import com.zenberel.delivery.client.model.VehicleType
import io.reactivex.Single
import org.json.JSONObject
import retrofit2.http.GET
import ru.mibetec.base.model.network.ApiBuilder

/**
 * The vehicle types the server offers, as last loaded.
 */
class VehicleTypeRepository(apiBuilder: ApiBuilder) {

    private interface VehicleTypesApi {
        @GET("vehicle-types")
        fun queryVehicleTypes(): Single<JsonObject>
    }

    private val api = apiBuilder.build(VehicleTypesApi::class.java)

    @Volatile
    var vehicleTypes: List<VehicleType> = emptyList()
        private set

    fun update(): Single<List<VehicleType>> = api.queryVehicleTypes().map { reply ->
        val loaded = reply.getAsJsonArray("vehicle_types")?.map { VehicleType.fromJson(JSONObject(it.toString())) }.orEmpty()
        // Stored before being passed on, so findById already sees the new list when subscribers
        // receive it.
        vehicleTypes = loaded
        loaded
    }

    /** The type or subtype with the id, or null. */
    fun findById(id: Long?): VehicleType? =
        (vehicleTypes + vehicleTypes.flatMap { it.subtypes.orEmpty() }).find { it.id == id }
}

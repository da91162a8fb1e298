/*
 * Gives access to the vehicle type repository and to the server config's hide switch; each new
 * provider makes itself the one getInstance returns.
 */
package ru.mibetec.model.vehicle_type

import ru.mibetec.model.appconfig.AppConfigProvider2
import com.zenberel.delivery.client.model.VehicleType

/**
 * The vehicle types the server offers and whether they are shown with orders at all. The last
 * provider made is reachable statically, for code that is not handed one.
 */
class VehicleTypesProvider(
    private val repository: VehicleTypeRepository,
    private val appConfigProvider: AppConfigProvider2,
) {

    init {
        // Each construction overwrites current, so the latest provider wins.
        current = this
    }

    /** The vehicle types as last loaded; its update loads them again. */
    val vehicleTypesResource: VehicleTypeRepository
        get() = repository

    fun findById(id: Long?): VehicleType? = repository.findById(id)

    fun isVehicleTypeHidden(): Boolean = appConfigProvider.serverConfig.isVehicleTypeHidden

    companion object {
        /**
         * Volatile so that a provider made on one thread is seen by getInstance on another.
         */
        @Volatile
        private var current: VehicleTypesProvider? = null

        /**
         * Throws IllegalStateException until a provider has been created.
         */
        @JvmStatic
        fun getInstance(): VehicleTypesProvider =
            current ?: throw IllegalStateException("No VehicleTypesProvider was created yet")
    }
}

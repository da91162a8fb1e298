/*
 * Keeps the list of regions and the client's current region id in memory, filled by
 * RegionsResource.update from the regions endpoint. Until an update succeeds, the list is empty
 * and no region is selected, so lookups give null and currentRegion falls back to defaultRegion.
 * Both values sit in volatile fields, so reads on any thread see the latest write.
 */
package ru.mibetec.model.region

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.GET
import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.model.region.local.Region

/**
 * The regions the service works in and the client's current one, as the server last listed them.
 */
class Region2(apiBuilder: ApiBuilder) {

    /** The regions as loaded from the server; [update] loads them again. */
    inner class RegionsResource {
        /**
         * Volatile because update writes from whatever thread the Single's map runs on while other
         * threads read. The two fields are set one after the other, so a reader may briefly see
         * new regions alongside the old current id.
         */
        @Volatile
        var regions: List<Region> = emptyList()
            private set

        @Volatile
        var currentRegionId: Long? = null
            private set

        /**
         * Nothing is stored until the returned Single is subscribed and the reply arrives. A
         * failed request leaves the previous values in place.
         */
        fun update(): Single<List<Region>> = api.queryRegions().map { reply ->
            val loaded = reply.getAsJsonArray("regions")?.map { element ->
                val json = element.asJsonObject
                // region_id is required: a missing or null one throws, failing the Single before
                // anything is stored. A missing name or time_zone becomes an empty string.
                Region(
                    id = json.get("region_id").asLong,
                    name = json.get("region_name")?.takeUnless { it.isJsonNull }?.asString.orEmpty(),
                    timeZoneId = json.get("time_zone")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
                )
            }.orEmpty()
            regions = loaded
            // A missing or null current_region_id clears the selection, so isRegionSelected turns
            // false.
            currentRegionId = reply.get("current_region_id")?.takeUnless { it.isJsonNull }?.asLong
            loaded
        }
    }

    private interface RegionsApi {
        @GET("regions")
        fun queryRegions(): Single<JsonObject>
    }

    private val api = apiBuilder.build(RegionsApi::class.java)

    /**
     * Created after api, because update reaches the endpoint through the outer api field.
     */
    val regionsResource = RegionsResource()

    /** The first region listed, or one in the device's time zone while none is loaded. */
    val defaultRegion: Region
        get() = regionsResource.regions.firstOrNull() ?: Region(0, "", java.util.TimeZone.getDefault().id)

    /**
     * A null id, or an id not in the loaded list, gives null.
     */
    fun findRegion(id: Long?): Region? = regionsResource.regions.find { it.id == id }

    fun getRegion(id: Long?): Region? = findRegion(id)

    /** True once the client's region is known. */
    fun isRegionSelected(): Boolean = regionsResource.currentRegionId != null

    /** The client's region, else the default one. */
    fun currentRegion(): Region = findRegion(regionsResource.currentRegionId) ?: defaultRegion

    fun getCurrentRegion(): Region = currentRegion()
}

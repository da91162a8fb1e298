/*
 * Loads server translations through an API built at construction and keeps them in one long-lived
 * concurrent map; update refreshes that map in place, and the newest provider is reachable
 * statically.
 */
package ru.mibetec.base.translations

import com.google.gson.JsonObject
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap
import retrofit2.http.GET
import ru.mibetec.base.model.network.ApiBuilder

/**
 * Texts the server translates, by the name of the string they replace. The last provider made is
 * also reachable statically, for code that is not handed one.
 */
class TranslationsProvider(apiBuilder: ApiBuilder) {

    private interface TranslationsApi {
        @GET("translations")
        fun queryTranslations(): Single<JsonObject>
    }

    private val api = apiBuilder.build(TranslationsApi::class.java)

    /** The translations as last loaded; [update] loads them again into the same map. */
    inner class TranslationsResource {
        val translations: MutableMap<String, String> = ConcurrentHashMap()

        // Nothing is fetched until the Single is subscribed; the map step runs on the reply and
        // returns the newly loaded translations.
        fun update(): Single<Map<String, String>> = api.queryTranslations().map { reply ->
            val loaded = reply.getAsJsonArray("translations")?.mapNotNull { element ->
                val json = element.asJsonObject
                val code = json.get("code")?.takeUnless { it.isJsonNull }?.asString
                val value = json.get("value")?.takeUnless { it.isJsonNull }?.asString
                // Entries that lack a code or value, or hold JSON null, are skipped; a repeated
                // code keeps its last value.
                if (code != null && value != null) code to value else null
            }.orEmpty().toMap()
            // Dropping codes absent from the reply and then adding the rest keeps the same map
            // instance, so getTranslations callers see the refresh; a reply without translations
            // empties it.
            translations.keys.retainAll(loaded.keys)
            translations.putAll(loaded)
            loaded
        }
    }

    val translationsResource = TranslationsResource()

    init {
        current = this
    }

    companion object {
        @Volatile
        private var current: TranslationsProvider? = null

        @JvmStatic
        fun getInstance(): TranslationsProvider =
            current ?: throw IllegalStateException("No TranslationsProvider was created yet")

        /** The translations of the provider made last; none before one is made. */
        @JvmStatic
        fun getTranslations(): Map<String, String> = current?.translationsResource?.translations ?: emptyMap()
    }
}

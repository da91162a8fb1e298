/*
 * Loads the server's promos once, at construction. The open and dismiss counters are kept in
 * preferences under keys made from the type name.
 */
package promo

import android.content.SharedPreferences
import promo.remote.PromoApi

/**
 * Offers the promos the server has for the user, one at a time. A promo can be put off a few times;
 * once opened, or put off on its last showing, it is not offered again.
 */
class PromoManager(
    private val api: PromoApi,
    private val preferences: SharedPreferences,
) {
    /**
     * Written by the subscription callback and read by getPendingPromo, so it is volatile. It
     * stays empty until the answer arrives.
     */
    @Volatile
    private var available: List<Pair<Promo.Type, String>> = emptyList()

    init {
        // The query runs from the constructor. A failure is swallowed, which leaves no promos for
        // the life of this object.
        api.queryPromos()
            .map { answer ->
                answer.promos.orEmpty().mapNotNull { dto ->
                    val type = Promo.Type.values().firstOrNull { it.name.equals(dto.type, true) }
                    if (type != null && dto.url != null) type to dto.url else null
                }
            }
            .subscribe({ available = it }, {})
    }

    fun getPendingPromo(): Promo? {
        // Promos are tried in server order. The first one that has not been opened and was
        // dismissed fewer than MAX_SHOWS times wins.
        val (type, url) = available.firstOrNull { (type, _) ->
            !preferences.getBoolean(openedKey(type), false) && dismissCount(type) < MAX_SHOWS
        } ?: return null
        // With MAX_SHOWS 3, a promo dismissed twice is on its last showing. A third dismissal
        // raises the count to 3, and the promo is no longer offered.
        return Promo(type, url, dismissCount(type) == MAX_SHOWS - 1)
    }

    fun markDismissed(promo: Promo) {
        preferences.edit().putInt(dismissKey(promo.type), dismissCount(promo.type) + 1).apply()
    }

    fun markOpened(promo: Promo) {
        preferences.edit().putBoolean(openedKey(promo.type), true).apply()
    }

    private fun dismissCount(type: Promo.Type) = preferences.getInt(dismissKey(type), 0)
    private fun dismissKey(type: Promo.Type) = "dismissed_" + type.name
    private fun openedKey(type: Promo.Type) = "opened_" + type.name

    private companion object {
        const val MAX_SHOWS = 3
    }
}

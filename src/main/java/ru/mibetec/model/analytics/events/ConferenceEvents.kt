/*
 * Groups conference analytics values; SOURCE is sent as "banner" or "menu".
 */
package ru.mibetec.model.analytics.events

object ConferenceEvents {
    /**
     * Where the conference was opened from.
     */
    enum class SOURCE {
        BANNER,
        MENU,
    }
}

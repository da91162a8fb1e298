/*
 * An interface for saving a LocalAttribution, reading the current one and observing updates as an
 * Observable stream.
 */
package ru.mibetec.model.attribution

import io.reactivex.Observable
import ru.mibetec.model.attribution.local.LocalAttribution

/**
 * Keeps how the user came to the app and reports it to the server once the user is known.
 */
interface AttributionProvider2 {
    fun saveAttribution(attribution: LocalAttribution)

    fun onAttributionRequested()

    fun getCurrentAttribution(): LocalAttribution?

    fun getAttributionUpdates(): Observable<LocalAttribution>
}

/*
 * Holds one server config in a BehaviorSubject. At construction it loads the saved copy from the
 * DAO, or else parses the bundled JSON; update fetches, saves and then publishes the new config.
 * Subclasses supply only the request.
 */
package ru.mibetec.model.appconfig

import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import org.joda.time.DateTime
import time.Clock

/**
 * A config the server sends under "config" and the app keeps: the copy saved under [key], else the
 * one bundled with the app, until [update] brings the server's. [observe] replays the current one.
 */
abstract class ConfigNetworkResource<T : Any>(
    private val type: Class<T>,
    private val key: String,
    private val gson: Gson,
    private val clock: Clock,
    private val dao: AppConfigDao,
    bundled: () -> String,
) {
    /**
     * A config and when it was received; no date for the bundled one.
     */
    class Stored<T : Any>(private val data: T?, val updatedAt: DateTime?) {
        fun data(): T? = data
    }

    /**
     * Runs at construction and blocks on the database; bundled is called only when no saved copy
     * exists.
     */
    private val subject: BehaviorSubject<Stored<T>> = BehaviorSubject.createDefault(
        dao.find(key)
            ?.let { Stored(gson.fromJson(it.json, type), DateTime(it.updatedAt)) }
            ?: Stored(gson.fromJson(bundled(), type), null)
    )

    protected abstract fun query(): Single<JsonObject>

    fun observe(): Observable<Stored<T>> = subject

    fun update(): Single<Stored<T>> =
        query().map { response ->
            val json = response.getAsJsonObject("config") ?: JsonObject()
            val now = clock.now()
            // Saved before it is published, so a restart after a success starts from the same
            // config. A failed query changes neither the database nor the subject.
            dao.save(AppConfigDao.SavedConfig(key, json.toString(), now.millis))
            Stored(gson.fromJson(json, type), now)
        }.doOnSuccess { subject.onNext(it) }
}

/*
 * Stores the session string in preferences, announces each change through sessionChanges and
 * registers itself with Api when constructed.
 */
package ru.mibetec.base.model.session

import android.content.Context
import com.zenberel.delivery.client.api.Api
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import ru.mibetec.base.utils.ValueHolder

/**
 * Keeps the server session in the same preferences entry as AuthorizationManager, so the old and
 * the new request layers send one session. Once created it is the store the old Api reads the
 * session from and writes a returned one to.
 */
class SessionManager(context: Context) : SessionProvider {

    private val preferences = context.applicationContext
        .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override var session: String?
        get() = preferences.getString(SESSION_KEY, null)
        set(value) {
            // Preferences are written before subscribers hear of the change, so a subscriber that
            // reads session sees the new value; null removes the stored session.
            preferences.edit().putString(SESSION_KEY, value).apply()
            sessionChanges.onNext(ValueHolder(value))
        }

    /** Each session stored, on the thread that stores it: by the old request layer's calls too. */
    val sessionChanges: Subject<ValueHolder<String>> = PublishSubject.create<ValueHolder<String>>().toSerialized()

    /**
     * This stays after sessionChanges: once registered, Api may set the session, and the setter
     * needs the subject to be initialized already.
     */
    init {
        Api.setSessionManager(this)
    }

    private companion object {
        const val PREFERENCES_NAME = "com.delivery.india.client"
        const val SESSION_KEY = "MIBETEC_SESSION_KEY"
    }
}

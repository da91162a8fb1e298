package ru.mibetec.client.model.auth.local

import android.content.Context
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Keeps what the user typed during registration (phone, name, password) across restarts of the
 * flow. Saving null forgets the value.
 */
class CredentialsStorage(context: Context) {
    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getName(): Single<String> = Single.fromCallable { preferences.getString(KEY_NAME, null) ?: "" }

    fun saveName(name: String?): Completable = save(KEY_NAME, name)

    fun savePhone(phone: String?): Completable = save(KEY_PHONE, phone)

    fun loadPassword(): Single<String?> = Single.fromCallable { preferences.getString(KEY_PASSWORD, null) ?: "" }

    private fun save(key: String, value: String?): Completable = Completable.fromAction {
        preferences.edit().putString(key, value).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "registration_credentials"
        const val KEY_NAME = "name"
        const val KEY_PHONE = "phone"
        const val KEY_PASSWORD = "password"
    }
}

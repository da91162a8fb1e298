/*
 * Reads and writes registration fields in SharedPreferences through Rx. Nothing runs until
 * subscription, and each subscription repeats the read or write. Reads map a missing key to an
 * empty string. Writes of null delete the key, so a later read gives "" again.
 */
package ru.mibetec.client.model.auth.local

import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Keeps what the user typed during registration (phone, name) so that an interrupted registration
 * can be picked up again. Absent values read as empty strings, as a Single cannot emit null.
 */
class CredentialsStorage(
    private val preferences: SharedPreferences,
) {
    fun getName(): Single<String> = read(KEY_NAME)

    fun saveName(name: String?): Completable = write(KEY_NAME, name)

    fun savePhone(phone: String?): Completable = write(KEY_PHONE, phone)

    /**
     * A missing password also reads as "", so this Single never emits null despite its type.
     */
    fun loadPassword(): Single<String?> =
        Single.fromCallable<String?> { preferences.getString(KEY_PASSWORD, null) ?: "" }

    private fun read(key: String): Single<String> =
        Single.fromCallable { preferences.getString(key, null) ?: "" }

    /**
     * A null value removes the entry.
     */
    private fun write(key: String, value: String?): Completable = Completable.fromAction {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the Completable finishes before the disk write.
        preferences.edit().apply {
            if (value == null) remove(key) else putString(key, value)
        }.apply()
    }

    private companion object {
        const val KEY_NAME = "registration_name"
        const val KEY_PHONE = "registration_phone"
        const val KEY_PASSWORD = "registration_password"
    }
}

/*
 * Records in SharedPreferences that a welcome-back greeting was shown; shouldShow stays true until
 * markShown is called.
 */
package welcomeback

import android.content.SharedPreferences

/**
 * The welcome-back greeting of a regional build is shown once.
 */
class WelcomeBackManager(private val preferences: SharedPreferences) {
    /**
     * A missing key reads false, so a fresh install shows the greeting.
     */
    fun shouldShow(): Boolean = !preferences.getBoolean(KEY_SHOWN, false)

    fun markShown() {
        preferences.edit().putBoolean(KEY_SHOWN, true).apply()
    }

    private companion object {
        const val KEY_SHOWN = "welcome_back_shown"
    }
}

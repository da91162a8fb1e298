/*
 * Keeps one flag in shared preferences: onboarding is required until skipOnboarding writes true,
 * and nothing here clears it.
 */
package ru.mibetec.client.ui.onboarding

import android.content.SharedPreferences

/**
 * Whether the first-launch onboarding is still due; skipping it ends it for good.
 */
class OnboardingProvider(private val preferences: SharedPreferences) {
    fun isOnboardingRequired(): Boolean = !preferences.getBoolean(KEY_SKIPPED, false)

    fun skipOnboarding() {
        // apply writes to disk asynchronously, but reads in this process see the new value at
        // once.
        preferences.edit().putBoolean(KEY_SKIPPED, true).apply()
    }

    private companion object {
        const val KEY_SKIPPED = "onboarding_skipped"
    }
}

/*
 * Keeps the popup from the last load in memory, and the per-phase show counts in SharedPreferences
 * keyed by phase name. loadMigrationPopup must complete before getMigrationPopup can return
 * anything. Each display is then reported through markAsShown, and that count is what stops a
 * non-REQUIRED phase from being offered again.
 */
package ru.mibetec.model.migration_popup

import android.content.SharedPreferences
import io.reactivex.Completable
import ru.mibetec.model.appconfig.client.local.MigrationPopupPhase
import ru.mibetec.model.migration_popup.local.MigrationPopup
import ru.mibetec.model.migration_popup.remote.MigrationPopupApi

/**
 * Loads the migration popup at start and remembers how often each phase was shown. Once shown, an
 * ANNOUNCED or AVAILABLE popup is not offered again; a REQUIRED one always is.
 */
class MigrationPopupProvider(
    private val api: MigrationPopupApi,
    private val preferences: SharedPreferences,
) {
    @Volatile
    private var popup: MigrationPopup? = null

    fun loadMigrationPopup(): Completable =
        api.queryMigrationPopup()
            .doOnSuccess { dto ->
                val phase = dto.phase?.let { name -> MigrationPopupPhase.values().firstOrNull { it.name.equals(name, true) } }
                // A missing phase name, or one matching no phase when compared ignoring case,
                // leaves no popup and replaces any popup loaded earlier.
                popup = phase?.let {
                    MigrationPopup(it, dto.imageUrl.orEmpty(), dto.title, dto.description, dto.primaryButtonText, dto.secondaryButtonText)
                }
            }
            .ignoreElement()

    fun getMigrationPopup(): MigrationPopup? {
        val current = popup ?: return null
        // Example: an AVAILABLE popup shown once has count 1, so null is returned; a REQUIRED
        // popup is returned whatever its count.
        return current.takeIf { it.phase == MigrationPopupPhase.REQUIRED || shownCount(it.phase) == 0 }
    }

    fun markAsShown(migrationPopup: MigrationPopup) {
        preferences.edit().putInt(migrationPopup.phase.name, shownCount(migrationPopup.phase) + 1).apply()
    }

    /**
     * The display count sent with the popup's events: how many times this phase was shown before.
     */
    fun analyticsData(phase: MigrationPopupPhase): Int = shownCount(phase)

    private fun shownCount(phase: MigrationPopupPhase) = preferences.getInt(phase.name, 0)
}

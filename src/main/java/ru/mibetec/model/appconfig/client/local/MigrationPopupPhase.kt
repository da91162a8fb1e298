package ru.mibetec.model.appconfig.client.local

/**
 * The stages of moving users to the new app: announced, the new app available, then required.
 */
enum class MigrationPopupPhase {
    ANNOUNCED,
    AVAILABLE,
    REQUIRED,
}

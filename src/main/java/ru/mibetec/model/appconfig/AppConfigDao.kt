package ru.mibetec.model.appconfig

/**
 * The configs last received, as JSON, by key. Calls block.
 */
interface AppConfigDao {
    fun find(key: String): SavedConfig?

    fun save(config: SavedConfig)

    class SavedConfig(val key: String, val json: String, val updatedAt: Long)
}

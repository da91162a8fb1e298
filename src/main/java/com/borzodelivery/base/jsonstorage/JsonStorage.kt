/*
 * Keeps key-value settings in one JSON file. Every storage made from the same root shares one
 * Document: its tree is read once at construction and rewritten whole after each put. A storage's
 * path lists the object names from the root down, and all access is synchronized on the shared
 * Document.
 */
package com.borzodelivery.base.jsonstorage

import android.content.Context
import org.json.JSONObject
import java.io.File

/**
 * Small settings kept as one JSON document in the app's files. A sub-storage is a nested object
 * under its name, so its keys never meet those of its parent or its siblings. Every change is
 * written to the file at once.
 */
class JsonStorage private constructor(
    private val document: Document,
    private val path: List<String>
) {
    constructor(context: Context) : this(Document(File(context.filesDir, "json_storage.json")), emptyList())

    private class Document(private val file: File) {
        // A missing, unreadable or malformed file gives an empty tree. The next save then replaces
        // the file with only what is put after that.
        val root: JSONObject = try {
            if (file.exists()) JSONObject(file.readText()) else JSONObject()
        } catch (e: Exception) {
            JSONObject()
        }

        fun save() {
            file.parentFile?.mkdirs()
            // The tree is written to a side file that is then renamed onto the target, instead of
            // being rewritten in place.
            val temp = File(file.path + ".tmp")
            temp.writeText(root.toString())
            temp.renameTo(file)
        }
    }

    private fun node(create: Boolean): JSONObject? {
        var node = document.root
        for (name in path) {
            // Walks one name per level. With path a, b: reads need root.a.b to exist and return
            // null otherwise, while writes create a and b. A non-object value under a name counts
            // as missing and, on write, is replaced by an object.
            node = node.optJSONObject(name) ?: if (create) JSONObject().also { node.put(name, it) } else return null
        }
        return node
    }

    private fun read(key: String): Any? = synchronized(document) {
        // A key holding JSON null counts as absent, so the getters return their default.
        node(false)?.takeUnless { it.isNull(key) }?.opt(key)
    }

    private fun write(key: String, value: Any?) = synchronized(document) {
        val node = node(true)!!
        // A null value removes the key rather than storing JSON null.
        if (value == null) node.remove(key) else node.put(key, value)
        document.save()
    }

    fun getString(key: String): String? = read(key)?.toString()

    fun putString(key: String, value: String?) = write(key, value)

    /**
     * A value of another type, such as the string "true", gives the default.
     */
    fun getBoolean(key: String, default: Boolean): Boolean = read(key) as? Boolean ?: default

    fun putBoolean(key: String, value: Boolean) = write(key, value)

    /**
     * Any stored number is accepted; a double such as 2.7 reads back as 2.
     */
    fun getLong(key: String, default: Long): Long = (read(key) as? Number)?.toLong() ?: default

    fun putLong(key: String, value: Long) = write(key, value)

    /** The storage nested under [name]. */
    fun subStorage(name: String): JsonStorage = JsonStorage(document, path + name)

    /**
     * Another name for subStorage, reaching the same nested object.
     */
    fun scope(name: String): JsonStorage = subStorage(name)

    fun child(name: String): JsonStorage = subStorage(name)
}

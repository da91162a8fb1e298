/*
 * A Gson factory that wraps the adapter Gson would otherwise choose for a type: non-null values
 * and all reading pass through unchanged, and only a null is written differently.
 */
package ru.mibetec.base.utils

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Writes a null value as a JSON null (the key stays in the object) even where the Gson leaves nulls out;
 * other values and reading go through the Gson's own adapter.
 */
class SerializableAsNullConverter : TypeAdapterFactory {

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> {
        // getDelegateAdapter skips this factory and returns the next adapter that handles the
        // type, so the wrapper never wraps itself.
        val delegate = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                if (value != null) {
                    delegate.write(out, value)
                    return
                }
                val serializeNulls = out.serializeNulls
                // With serializeNulls off, the writer drops the pending field name along with the
                // null. Switching it on for this one value keeps the name, and restoring it leaves
                // the other fields as the Gson is configured.
                out.serializeNulls = true
                out.nullValue()
                out.serializeNulls = serializeNulls
            }

            override fun read(reader: JsonReader): T? = delegate.read(reader)
        }
    }
}

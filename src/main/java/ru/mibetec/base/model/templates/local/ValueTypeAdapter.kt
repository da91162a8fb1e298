/*
 * Gson adapter that writes each ApiTemplateParam.Value as an object with a "type" string and a
 * "value". It reads such objects back into the subclass chosen by that type tag. Plain values are
 * stored as strings, and both interval kinds are stored as a nested object with "from" and "to"
 * strings. Dates are written through IsoDateFormatter and read back through the Joda DateTime
 * string constructor, so the two must agree on format for a round trip.
 */
package ru.mibetec.base.model.templates.local

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import dates.IsoDateFormatter
import org.joda.time.DateTime
import java.lang.reflect.Type

class ValueTypeAdapter :
    JsonDeserializer<ApiTemplateParam.Value>,
    JsonSerializer<ApiTemplateParam.Value> {

    override fun serialize(
        src: ApiTemplateParam.Value?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val obj = JsonObject().apply {
            // The tag comes from src.type, so it must match one of the strings deserialize checks
            // for the value to be read back.
            addProperty("type", src?.type)
        }
        // A null src matches no branch and reaches the else throw.
        when (src) {
            is ApiTemplateParam.Value.Text -> obj.addProperty("value", src.string)
            is ApiTemplateParam.Value.Money -> obj.addProperty("value", src.money.toPlainString())
            is ApiTemplateParam.Value.DateTimePrecise -> obj.addProperty(
                "value",
                IsoDateFormatter.format(
                    src.dateTime
                )
            )

            is ApiTemplateParam.Value.DateTimeInterval -> {
                val interval = JsonObject().apply {
                    addProperty("from", IsoDateFormatter.format(src.from))
                    addProperty("to", IsoDateFormatter.format(src.to))
                }
                obj.add("value", interval)
            }

            is ApiTemplateParam.Value.TimeInterval -> {
                val interval = JsonObject().apply {
                    addProperty("from", IsoDateFormatter.format(src.from))
                    addProperty("to", IsoDateFormatter.format(src.to))
                }
                obj.add("value", interval)
            }

            is ApiTemplateParam.Value.Number -> obj.addProperty("value", src.number.toPlainString())

            else -> throw JsonParseException("Unknown Value subclass")
        }
        return obj
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ApiTemplateParam.Value {
        // A non-object element fails inside asJsonObject before the elvis, so only a null json
        // reaches this message.
        val obj = json?.asJsonObject ?: throw JsonParseException("Invalid JSON for Value")
        val type = obj["type"]?.asString ?: throw JsonParseException("Missing 'type' in JSON")
        val valueEl = obj["value"]

        return when (type) {
            "text" -> ApiTemplateParam.Value.Text(
                valueEl?.asString ?: throw JsonParseException("Missing 'value' for text")
            )

            "float" -> ApiTemplateParam.Value.Number(
                valueEl?.asString?.toBigDecimal()
                    ?: throw JsonParseException("Missing or invalid 'value' for float")
            )

            "money" -> ApiTemplateParam.Value.Money(
                (valueEl?.asString ?: throw JsonParseException("Missing 'value' for money")).toBigDecimal()
            )

            "datetime" -> ApiTemplateParam.Value.DateTimePrecise(
                valueEl?.asString?.let(::DateTime)
                    ?: throw JsonParseException("Missing or invalid 'value' for datetime")
            )

            "datetime_interval" -> {
                val intervalObj = valueEl?.asJsonObject
                    ?: throw JsonParseException("Missing 'value' for datetime_interval")
                val from = intervalObj["from"]?.asString?.let(::DateTime)
                val to = intervalObj["to"]?.asString?.let(::DateTime)
                // Both ends are required, so an interval with only one end is rejected rather than
                // left open.
                if (from == null || to == null) throw JsonParseException("Missing 'from' or 'to' in datetime_interval")
                ApiTemplateParam.Value.DateTimeInterval(from, to)
            }

            "time_interval" -> {
                val intervalObj = valueEl?.asJsonObject
                    ?: throw JsonParseException("Missing 'value' for time_interval")
                // Parsed the same way as datetime_interval, so a time interval also carries full
                // date-times.
                val from = intervalObj["from"]?.asString?.let(::DateTime)
                val to = intervalObj["to"]?.asString?.let(::DateTime)
                if (from == null || to == null) throw JsonParseException("Missing 'from' or 'to' in time_interval")
                ApiTemplateParam.Value.TimeInterval(from, to)
            }

            else -> throw JsonParseException("Unknown type: $type")
        }
    }
}

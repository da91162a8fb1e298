package chat

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName as ApiName

/**
 * The value is typed JsonElement rather than String; both fields may be null.
 */
data class ChatAttributeDto(
    @ApiName("key") val key: String?,
    @ApiName("value") val value: JsonElement?
)

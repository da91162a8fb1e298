package chat

import com.google.gson.h_2
import serialization.ApiName

/**
 * The value is typed h_2 rather than String; both fields may be null.
 */
data class ChatAttributeDto(
    @ApiName("key") val key: String?,
    @ApiName("value") val value: h_2?
)

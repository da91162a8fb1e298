package rating

/**
 * A reason the client can tick when rating an order; code is what the server takes back.
 */
data class RatingGround(
    val name: String?,
    val code: String?,
)

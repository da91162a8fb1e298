/*
 * Request body for rating an order. Gson reads the private fields directly, so they need no
 * getters.
 */
package rating

import com.google.gson.annotations.SerializedName as ApiName

class RatingRequest(
    @ApiName("order_id") private val orderId: Long,
    @ApiName("rating") private val rating: Int,
    @ApiName("comment") private val comment: String?,
    @ApiName("rating_ground_ids") private val ratingGroundIds: List<String>?
)

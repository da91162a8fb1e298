/*
 * Holds the rating_ground_types array, which is null when that key is missing.
 */
package rating

import com.google.gson.annotations.SerializedName as ApiName

data class RatingGroundListDto(
    @ApiName("rating_ground_types") val ratingGrounds: ArrayList<RatingGroundDto>?
)

/*
 * Gson-mapped rating ground entry whose two fields are null when absent.
 */
package rating

import com.google.gson.annotations.SerializedName as ApiName

data class RatingGroundDto(
    @ApiName("ground_name") val groundName: String?,
    @ApiName("rating_ground_type_id") val groundTypeId: String?
)

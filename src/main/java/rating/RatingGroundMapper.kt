/*
 * Copies a DTO's name and type id, unchanged and possibly null, into RatingGround.
 */
package rating

import rating.RatingGround

fun RatingGroundDto.toModel(): RatingGround {
    return RatingGround(
        groundName,
        groundTypeId
    )
}

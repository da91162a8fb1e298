/*
 * Declares the rating operations as RxJava streams; RateOrderProvider implements them over
 * RateOrderApi.
 */
package ru.mibetec.model.rateorder

import io.reactivex.Completable
import io.reactivex.Single
import rating.RatingGround
import rating.RatingRequest

/**
 * Rating of a finished order: the reasons the client may tick for a rating, and sending the rating.
 */
interface RateOrderProviderContract {

    /**
     * rating is the score the client picked, and the grounds returned are the ones for that score.
     */
    fun getRatingGrounds(rating: Int): Single<List<RatingGround>>

    fun submitOrderRating(request: RatingRequest): Completable
}

/*
 * Implements RateOrderProviderContract over RateOrderApi, turning the reply's rating grounds into
 * models.
 */
package ru.mibetec.model.rateorder

import io.reactivex.Completable
import io.reactivex.Single
import rating.RatingGround
import rating.RatingRequest
import rating.toModel
import ru.mibetec.model.rateorder.remote.RateOrderApi

class RateOrderProvider(private val api: RateOrderApi) : RateOrderProviderContract {

    /**
     * A null list in the reply gives an empty list rather than an error.
     */
    override fun getRatingGrounds(rating: Int): Single<List<RatingGround>> =
        api.getRatingGrounds(rating).map { dto -> dto.ratingGrounds.orEmpty().map { it.toModel() } }

    /**
     * Passes the request straight through; the Completable fails when the call fails.
     */
    override fun submitOrderRating(request: RatingRequest): Completable =
        api.rateOrder(request)
}

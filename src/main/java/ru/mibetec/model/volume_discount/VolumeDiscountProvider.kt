/*
 * Keeps the last fetched volume discount in a BehaviorSubject. Refresh always fetches, update
 * fetches only while nothing is held, and every successful fetch pushes the mapped result to
 * observers.
 */
package ru.mibetec.model.volume_discount

import discount.VolumeDiscount
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ru.mibetec.base.model.templates.local.ApiTemplate
import ru.mibetec.model.volume_discount.remote.VolumeDiscountApi
import ru.mibetec.model.volume_discount.remote.VolumeDiscountDto

/**
 * Keeps the client's volume discount, as last fetched from the server, for whoever observes it.
 */
class VolumeDiscountProvider(private val api: VolumeDiscountApi) {

    /**
     * The discount, or null when the client has none.
     */
    data class State(val value: VolumeDiscount?)

    /**
     * Starts empty, so hasValue is false until a fetch succeeds; a State with a null discount
     * still counts as held.
     */
    private val state = BehaviorSubject.create<State>()

    /**
     * The current discount and every later change; nothing until the first fetch has answered.
     */
    fun observeVolumeDiscount(): Observable<State> = state.distinctUntilChanged()

    /**
     * Fetches the discount now, whether or not anyone subscribes; the result tells when it is done.
     */
    fun refreshVolumeDiscount(): Completable {
        /**
         * cache shares one network call: the subscribe below starts it, and later subscribers to
         * the result get its outcome without fetching again.
         */
        val request = fetch().cache()
        /**
         * The empty error handler keeps a failure that nobody observes away from RxJava's global
         * error handler.
         */
        request.subscribe({}, {})
        return request
    }

    /**
     * Fetches the discount unless one is already known.
     */
    fun updateVolumeDiscount(): Completable =
        Completable.defer { if (state.hasValue()) Completable.complete() else fetch() }

    /**
     * A failed fetch pushes nothing, so observers keep the last state.
     */
    private fun fetch(): Completable = api.getVolumeDiscount()
        .doOnSuccess { state.onNext(State(it.volumeDiscount?.toVolumeDiscount())) }
        .ignoreElement()

    private fun VolumeDiscountDto.toVolumeDiscount() = VolumeDiscount(
        title = ApiTemplate(title, emptyList()),
        description = ApiTemplate(description, emptyList()),
        steps = steps.map { VolumeDiscount.Step(it.discountPercent, it.requiredDeliveries, it.completedDeliveries) },
    )
}

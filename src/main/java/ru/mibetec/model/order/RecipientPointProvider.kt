/*
 * Keeps one paged list of recipient points in a BehaviorSubject, plus every point seen in a map by
 * id and a subject of point updates. load fetches a page at an offset and records it through keep.
 * It then either replaces the list (offset 0) or appends to it, and refresh and loadMore only
 * choose the offset. A reply carries points, orders and couriers separately, and recipientPoints
 * joins them: each point to its order by order_id, and that order to its courier by courier_id.
 */
package ru.mibetec.model.order

import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.RecipientPoint
import ru.mibetec.model.order.remote.OrderJsonMapper.array
import ru.mibetec.model.order.remote.OrderJsonMapper.bool
import ru.mibetec.model.order.remote.OrderJsonMapper.decimal
import ru.mibetec.model.order.remote.OrderJsonMapper.long
import ru.mibetec.model.order.remote.OrderJsonMapper.string
import ru.mibetec.model.order.remote.OrderJsonMapper.time
import ru.mibetec.model.order.remote.RecipientPointsApi
import org.joda.time.DateTime

/**
 * The points delivered to the signed-in client, loaded page by page and kept here, and single
 * points by id. Every point that arrives is also passed to those observing it.
 */
class RecipientPointProvider(apiBuilder: ApiBuilder) {

    /** The whole list held after a load, and whether the server may have more. */
    class RecipientPointsResult(val recipientPoints: List<RecipientPoint>, val hasMore: Boolean)

    private val api = apiBuilder.build(RecipientPointsApi::class.java)
    private val points = BehaviorSubject.createDefault<List<RecipientPoint>>(emptyList())
    private val updates = PublishSubject.create<RecipientPoint>()
    private val known = HashMap<Long, RecipientPoint>()
    private var loaded = false
    /**
     * Starts true, so a list never loaded counts as having more.
     */
    private var hasMore = true
    private var refreshSeconds: Int? = null

    fun observeRecipientPoints(): Observable<List<RecipientPoint>> = points

    /** The first page anew; without force, the points already held when there are some. */
    fun refresh(force: Boolean): Single<RecipientPointsResult> {
        // Without force, a loaded list is returned as held, together with the hasMore from the
        // last load.
        if (!force && loaded) return Single.just(RecipientPointsResult(points.value.orEmpty(), hasMore))
        return load(0)
    }

    /** The next page after the points held. */
    fun loadMore(): Single<RecipientPointsResult> = load(points.value.orEmpty().size)

    /** Seconds between refreshes of the list, as the server last said; null for none. */
    fun getRefreshSeconds(): Int? = refreshSeconds

    /** The point held, or else fetched. */
    fun getRecipientPoint(id: RecipientPoint.Id): Single<RecipientPoint> =
        synchronized(known) { known[id.value] }?.let { Single.just(it) } ?: fetchRecipientPoint(id)

    /** The point as the server has it now. */
    fun fetchRecipientPoint(id: RecipientPoint.Id): Single<RecipientPoint> =
        api.queryRecipientPoints(null, null, id.value).map { reply ->
            reply.recipientPoints().firstOrNull() ?: throw NoSuchElementException("No recipient point $id")
        }.doOnSuccess { keep(listOf(it)) }

    /** The point now (when held) and each later version of it. */
    fun observeRecipientPoint(id: RecipientPoint.Id): Observable<RecipientPoint> {
        val current = synchronized(known) { known[id.value] }
        val later = updates.filter { it.id.value == id.value }
        // With nothing held, the observable emits nothing until the point is next loaded.
        return if (current != null) later.startWith(current) else later
    }

    /** Forgets every point, as when the client signs out. */
    fun clear() {
        // hasMore goes back to true and the list emits empty, the state before the first load.
        synchronized(known) { known.clear() }
        loaded = false
        hasMore = true
        refreshSeconds = null
        points.onNext(emptyList())
    }

    /**
     * Unlike the order lists, errors are not turned into a result here; they reach the caller of
     * refresh or loadMore.
     */
    private fun load(offset: Int): Single<RecipientPointsResult> =
        api.queryRecipientPoints(offset, PAGE_SIZE, null).map { reply ->
            val page = reply.recipientPoints()
            keep(page)
            // Example: with 20 held, loadMore fetches 7 at offset 20, so the list becomes 27 and
            // hasMore false. A refresh at offset 0 drops the held points instead.
            val held = if (offset > 0) points.value.orEmpty() else emptyList()
            loaded = true
            // A full page counts as more to come, so a last page of exactly 20 still reports more
            // until an empty page follows.
            hasMore = page.size >= PAGE_SIZE
            // A missing refresh_seconds gives null, and the Long is narrowed to Int.
            refreshSeconds = reply.long("refresh_seconds")?.toInt()
            val all = held + page
            points.onNext(all)
            RecipientPointsResult(all, hasMore)
        }

    private fun keep(found: List<RecipientPoint>) {
        // The map is written under its own lock, while updates are published outside that lock.
        synchronized(known) { found.forEach { known[it.id.value] = it } }
        found.forEach { updates.onNext(it) }
    }

    private fun JsonObject.recipientPoints(): List<RecipientPoint> {
        // Orders and couriers are indexed by id first, so each point finds its order, and that
        // order its courier, with a single map read.
        val orders = array("orders").map { it.asJsonObject }.associateBy { it.long("order_id") }
        val couriers = array("couriers").map { it.asJsonObject }.associateBy { it.long("user_id") }
        return array("points").map { element ->
            val point = element.asJsonObject
            // A point whose order is missing from the reply reads its order fields from an empty
            // object instead of failing.
            val order = orders[point.long("order_id")] ?: JsonObject()
            val courier = couriers[order.long("courier_id")]
            // A missing start time becomes the epoch, DateTime(0), and a missing finish time
            // becomes the start, so both are always set.
            val start = point.time("required_start_datetime") ?: DateTime(0)
            val finish = point.time("required_finish_datetime") ?: start
            RecipientPoint(
                id = RecipientPoint.Id(point.long("point_id") ?: 0L),
                orderId = point.long("order_id") ?: 0L,
                orderNumber = (point.long("order_id") ?: 0L).toString(),
                status = Order.Status.fromName(order.string("status")),
                regionId = order.long("region_id"),
                address = point.string("address"),
                latitude = point.decimal("latitude")?.toDouble(),
                longitude = point.decimal("longitude")?.toDouble(),
                startTime = start,
                finishTime = finish,
                exactTime = point.time("required_datetime"),
                note = point.string("note"),
                courier = courier?.let {
                    // is_phone_masked chooses between Masked and Plain, and a missing phone gives
                    // a null number.
                    RecipientPoint.Courier(
                        name = it.string("name"),
                        photoUrl = it.string("photo_url"),
                        phoneNumber = it.string("phone")?.let { phone ->
                            if (it.bool("is_phone_masked")) PhoneNumber.Masked(phone) else PhoneNumber.Plain(phone)
                        },
                        isHighlighted = it.bool("is_highlighted"),
                        latitude = it.decimal("latitude")?.toDouble(),
                        longitude = it.decimal("longitude")?.toDouble(),
                    )
                },
                visited = point.bool("is_point_visited"),
                executionStarted = point.bool("is_execution_started"),
            )
        }
    }

    private companion object {
        /**
         * Also the size at which hasMore is set.
         */
        const val PAGE_SIZE = 20
    }
}

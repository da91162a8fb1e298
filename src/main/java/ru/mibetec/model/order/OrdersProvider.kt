/*
 * Keeps two paged order lists, active (undelivered) and finished, each in a Page whose
 * BehaviorSubject emits the whole list held. Every order loaded, whether in a page or alone,
 * passes through keep. keep stores the order in the known map and publishes it on updates, so
 * getOrder and observeOrder see the newest version. Page loads return a Result instead of failing,
 * and refresh turns a Failure back into an error.
 */
package ru.mibetec.model.order

import com.google.gson.JsonObject
import com.zenberel.delivery.client.model.CancelReason
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.model.order.local.Courier
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.remote.OrderJsonMapper
import ru.mibetec.model.order.remote.OrderJsonMapper.array
import ru.mibetec.model.order.remote.OrdersApi
import org.json.JSONObject

/**
 * The signed-in client's orders: the active ones and the finished ones (the archive, which can be
 * searched), each loaded page by page and kept here, and single orders by id. Every order that
 * arrives is also passed to those observing it.
 */
class OrdersProvider(apiBuilder: ApiBuilder) {

    /**
     * Success carries only the page just fetched, or the held list when nothing was fetched, never
     * the list built up by appending.
     */
    sealed class Result {
        class Success(private val orders: List<Order>) : Result() {
            fun orders(): List<Order> = orders
        }

        class Failure(private val error: Throwable) : Result() {
            fun error(): Throwable = error
        }
    }

    /** A whole list after a refresh. */
    class OrdersResult(val orders: List<Order>)

    /**
     * loaded and query describe the last successful load, which lets load either reuse the held
     * list or continue paging from it.
     */
    private class Page(val category: String) {
        val orders = BehaviorSubject.createDefault<List<Order>>(emptyList())
        var loaded = false
        var query: String? = null
        var refreshSeconds: Int? = null
    }

    private val api = apiBuilder.build(OrdersApi::class.java)
    private val active = Page(ACTIVE)
    private val archive = Page(FINISHED)
    /**
     * Read and written only inside synchronized(known), since a load may finish on a different
     * thread from the one reading.
     */
    private val known = HashMap<Long, Order>()
    /**
     * A hot subject: a subscriber sees only the orders that arrive after it subscribes, and
     * nothing is replayed.
     */
    private val updates = PublishSubject.create<Order>()

    fun observeActiveOrders(): Observable<List<Order>> = active.orders

    fun observeCompletedOrders(): Observable<List<Order>> = archive.orders

    /** The first page of active orders; without force, the orders already held when there are some. */
    fun loadActiveOrders(force: Boolean): Single<Result> = load(active, null, force, append = false)

    fun loadMoreActiveOrders(): Single<Result> = load(active, null, force = true, append = true)

    fun loadCompletedOrders(query: String?, force: Boolean): Single<Result> = load(archive, query, force, append = false)

    fun loadMoreCompletedOrders(query: String?): Single<Result> = load(archive, query, force = true, append = true)

    /**
     * Reloads the active list with the query of its last load, which is null after clear.
     */
    fun refreshOrders(force: Boolean): Single<OrdersResult> = refresh(active, active.query, force)

    fun refreshArchive(query: String?, force: Boolean): Single<OrdersResult> = refresh(archive, query, force)

    /** Both lists anew, after a change to some order. */
    fun updateOrders(query: String?, force: Boolean): Single<OrdersResult> =
        refresh(active, null, force).flatMap { refresh(archive, query, force) }

    /** Seconds between refreshes of the active list, as the server last said; null for none. */
    fun getOrdersRefreshSeconds(): Int? = active.refreshSeconds

    fun getArchiveRefreshSeconds(): Int? = archive.refreshSeconds

    /** The order held, or else fetched. */
    fun getOrder(id: Order.Id): Single<Order> =
        synchronized(known) { known[id.value] }?.let { Single.just(it) } ?: fetchOrder(id.value)

    fun getOrder(id: Long): Single<Order> = getOrder(Order.Id(id))

    /** The order as the server has it now. */
    fun fetchOrder(id: Long): Single<Order> =
        api.queryOrders(null, null, null, null, id).map { reply ->
            reply.orders().firstOrNull() ?: throw NoSuchElementException("No order $id")
        }.doOnSuccess { keep(listOf(it)) }

    /**
     * fetchById and updateOrder always go to the server and ignore the held copy.
     */
    fun fetchById(id: Long): Single<Order> = fetchOrder(id)

    fun updateOrder(id: Order.Id): Single<Order> = fetchOrder(id.value)

    /** The order now (when held) and each later version of it. */
    fun observeOrder(id: Order.Id): Observable<Order> {
        val current = synchronized(known) { known[id.value] }
        val later = updates.filter { it.id.value == id.value }
        // startWith emits the held order first, then every later load of the same id; with nothing
        // held, the first emission comes when the order is next loaded.
        return if (current != null) later.startWith(current) else later
    }

    fun observeOrder(id: Long): Observable<Order> = observeOrder(Order.Id(id))

    /** The reasons the server accepts for cancelling an order. */
    fun getCancelReasons(): Single<List<CancelReason>> =
        api.queryCancelReasons().map { reply -> reply.array("reasons").map { CancelReason(JSONObject(it.toString())) } }

    /** Cancels the order for the reason with this code; the order as the server has it afterwards. */
    fun cancelOrder(id: Order.Id, reasonCode: String): Single<Order> =
        api.cancelOrder(JsonObject().apply {
            // The body carries order_id and cancel_reason. The cancel reply is not read; the order
            // is fetched again, which also publishes it to its observers.
            addProperty("order_id", id.value)
            addProperty("cancel_reason", reasonCode)
        }).flatMap { fetchOrder(id.value) }

    /** Forgets every order, as when the client signs out. */
    fun clear() {
        // The map is cleared first, so getOrder stops returning held orders; each page then emits
        // an empty list to its observers.
        synchronized(known) { known.clear() }
        for (page in listOf(active, archive)) {
            page.loaded = false
            page.query = null
            page.refreshSeconds = null
            page.orders.onNext(emptyList())
        }
    }

    private fun load(page: Page, query: String?, force: Boolean, append: Boolean): Single<Result> {
        // The held list is reused only for a non-forced first-page load with the same query after
        // a successful load. Example: loadCompletedOrders("abc", false) after a load for null
        // still goes to the server.
        if (!force && !append && page.loaded && page.query == query) {
            return Single.just(Result.Success(page.orders.value.orEmpty()))
        }
        // Appending continues after the held orders only when the query is unchanged: with 40
        // held, the request asks for offset 40 and limit 20. A changed query starts at offset 0,
        // so its page replaces the list.
        val offset = if (append && page.query == query) page.orders.value.orEmpty().size else 0
        return api.queryOrders(page.category, offset, PAGE_SIZE, query, null)
            .map<Result> { reply ->
                val orders = reply.orders()
                keep(orders)
                // offset > 0 means this page extends the held list; at offset 0 the fetched page
                // replaces it.
                val held = if (offset > 0) page.orders.value.orEmpty() else emptyList()
                page.loaded = true
                page.query = query
                // An absent or JSON-null refresh_seconds gives null. asInt throws on a non-number,
                // and onErrorReturn turns that into a Failure.
                page.refreshSeconds = reply.get("refresh_seconds")?.takeUnless { it.isJsonNull }?.asInt
                page.orders.onNext(held + orders)
                Result.Success(orders)
            }
            .onErrorReturn { Result.Failure(it) }
    }

    /**
     * Gives the whole held list rather than only the fetched page, and turns a Failure back into
     * an error for the caller.
     */
    private fun refresh(page: Page, query: String?, force: Boolean): Single<OrdersResult> =
        load(page, query, force, append = false).flatMap { result ->
            when (result) {
                is Result.Success -> Single.just(OrdersResult(page.orders.value.orEmpty()))
                is Result.Failure -> Single.error(result.error())
            }
        }

    private fun keep(orders: List<Order>) {
        synchronized(known) { orders.forEach { known[it.id.value] = it } }
        orders.forEach { updates.onNext(it) }
    }

    private fun JsonObject.orders(): List<Order> {
        // Couriers come in their own array, indexed by id so the order mapper can look up each
        // order's courier.
        val couriers = array("couriers").map { OrderJsonMapper.courier(it.asJsonObject) }.associateBy(Courier::id)
        return array("orders").map { OrderJsonMapper.order(it.asJsonObject, couriers) }
    }

    private companion object {
        const val PAGE_SIZE = 20
        /**
         * The server's category names for the two lists.
         */
        const val ACTIVE = "undelivered"
        const val FINISHED = "finished"
    }
}

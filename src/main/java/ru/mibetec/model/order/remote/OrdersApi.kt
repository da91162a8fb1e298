/*
 * Declares the Retrofit endpoints for the client's orders. Each returns the raw reply as a
 * JsonObject inside an RxJava Single, and callers read the fields themselves.
 */
package ru.mibetec.model.order.remote

import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The client's orders: a page of one category ("undelivered" or "finished"), optionally searched,
 * or one order by its id. Replies hold "orders" (and "couriers").
 */
interface OrdersApi {
    /**
     * Retrofit leaves out any query parameter passed as null. This lets one call serve both paging
     * through a category and fetching a single order by order_id.
     */
    @GET("orders")
    fun queryOrders(
        @Query("status_category") category: String?,
        @Query("offset") offset: Int?,
        @Query("count") count: Int?,
        @Query("search_text") searchText: String?,
        @Query("order_id") orderId: Long?
    ): Single<JsonObject>

    /** Reply holds "reasons": each a "code" and a "name". */
    @GET("cancel-reasons")
    fun queryCancelReasons(): Single<JsonObject>

    /** Body: "order_id" and the "cancel_reason" code. */
    @POST("cancel-order")
    fun cancelOrder(@Body body: JsonObject): Single<JsonObject>
}

/*
 * Builds the order form for an origin by pairing the current settings with, for edits and repeats,
 * the referenced order fetched from OrdersProvider. Both loads run together, and the form is put
 * together once both arrive. A stored draft wins over the order's own data, which in turn wins
 * over the settings' defaults. saveForm and deleteForm write or clear the same key that readDraft
 * looks up, built from the origin and the order id, so drafts of different orders don't mix.
 */
package ru.mibetec.model.compose_order

import com.borzodelivery.base.jsonstorage.JsonStorage
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import ru.mibetec.base.model.money.Money
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.compose_order.local.ComposeOrderData
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderItem
import ru.mibetec.model.compose_order.local.ComposeOrderOrigin
import ru.mibetec.model.compose_order.local.ComposeOrderSettings
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.order.local.Order

/**
 * Opens order forms with the settings of the moment. A new order's form starts from its draft, an
 * edited or repeated order's form from the order as the server has it; drafts are kept in
 * [storage] as JSON, one per origin and order.
 */
class ComposeOrderProvider(
    private val settingsSource: () -> Single<ComposeOrderSettings>,
    private val remote: ComposeOrderRemote,
    private val ordersProvider: OrdersProvider,
    private val storage: JsonStorage,
    private val gson: Gson,
) : ComposeOrderRepository(ordersProvider), ComposeOrder {

    override fun loadForm(origin: ComposeOrderOrigin, referenceOrderId: Order.Id?): Single<ComposeOrderForm> {
        // A NEW form never looks up an order, even when an id is passed; any other origin without
        // an id also gets an empty list, and then starts from a draft or the defaults.
        val order: Single<List<Order>> = if (referenceOrderId != null && origin != ComposeOrderOrigin.NEW) {
            ordersProvider.getOrder(referenceOrderId).map { listOf(it) }
        } else {
            Single.just(emptyList())
        }
        // zipWith waits for both sources; if either fails, no form is built and the error goes to
        // the subscriber.
        return settingsSource().zipWith(order) { settings, orders ->
            val reference = orders.firstOrNull()
            // Only an EDIT form is bound to the order; a repeated order passes null here, so its
            // id comes only from dataOf.
            val form = ComposeOrderForm(origin, reference.takeIf { origin == ComposeOrderOrigin.EDIT }, settings, remote)
            // The key uses the reference order's id, which matches what saveForm writes through
            // form.orderId: EDIT of order 42 gives compose-order-draft-EDIT-42 both ways, and NEW
            // gives compose-order-draft-NEW.
            val draft = readDraft(origin, reference)
            when {
                // restoreData replaces the form's data as a whole, so a draft also replaces the
                // defaults the form's constructor set.
                draft != null -> form.restoreData(draft)
                // With no draft, the order's data is laid over a copy of those defaults.
                reference != null -> form.restoreData(dataOf(reference, form.data))
            }
            form
        }
    }

    override fun saveForm(form: ComposeOrderForm): Completable = Completable.fromAction {
        // Gson writes every field of the data; the write runs at subscription, not when saveForm
        // is called.
        storage.putString(draftKey(form.origin, form.orderId), gson.toJson(form.data))
    }

    override fun deleteForm(origin: ComposeOrderOrigin, editedOrder: Order?): Completable = Completable.fromAction {
        // Writing null under the key clears the draft, so the order id must be the one the draft
        // was saved under.
        storage.putString(draftKey(origin, editedOrder?.id?.value), null)
    }

    /** Loads the order to be repeated, so that its form opens at once. */
    fun createDraft(origin: ComposeOrderOrigin, orderId: Long): Completable =
        ordersProvider.getOrder(orderId)
            .flatMapCompletable { order -> deleteForm(origin, order) }

    /**
     * runCatching turns unreadable JSON into null instead of an error, so a broken draft falls
     * back to the order or the defaults.
     */
    private fun readDraft(origin: ComposeOrderOrigin, order: Order?): ComposeOrderData? =
        storage.getString(draftKey(origin, order?.id?.value))
            ?.let { runCatching { gson.fromJson(it, ComposeOrderData::class.java) }.getOrNull() }

    /**
     * The id suffix is added only when there is an id: origin EDIT and id 7 give
     * compose-order-draft-EDIT-7.
     */
    private fun draftKey(origin: ComposeOrderOrigin, orderId: Long?): String =
        "compose-order-draft-${origin.name}" + (orderId?.let { "-$it" } ?: "")

    /** The form's data filled from an existing order: its type, points and cargo. */
    private fun dataOf(order: Order, defaults: ComposeOrderData): ComposeOrderData = defaults.copy().apply {
        // Fields not set below, such as vehicle and payment types, keep the defaults copied from
        // the form.
        formType = order.formType
        // Lets getOrderId of a repeat form, which has no edited order, still find the source
        // order.
        orderId = order.id.value
        matter = order.matter
        insurance = Money(order.insuranceAmount)
        // The form's empty default points are dropped; each point of the order becomes an item
        // whose index is its position in the order's list.
        addresses.clear()
        order.points.forEachIndexed { index, point ->
            addresses.add(
                ComposeOrderItem(index).apply {
                    id = point.id
                    address = point.address
                    // A point without a location gets none; the others are rebuilt as GeoLocation
                    // from latitude and longitude.
                    location = point.location?.let { GeoLocation(it.latitude, it.longitude) }
                    entrance = point.entrance
                    floor = point.floor
                    apartment = point.apartment
                    contactPhone = point.phone?.raw
                    contactPersonName = point.contactPerson
                    note = point.note
                    clientOrderId = point.clientOrderId
                    isPaymentAddress = point.isOrderPaymentHere
                    isContactlessDelivery = point.isContactless
                    isCompleted = point.isVisited
                }
            )
        }
    }
}

/*
 * Turns a ComposeOrderForm into one JSON request body, runs it through Api.execute on the io
 * scheduler and reads the answer back. calculate and submit share the same body and the same parse
 * step. That step sorts the server's errors into generic, order-parameter and per-address lists,
 * and fills the money info from the answer's order object. optimizeRoute reads only a new point
 * order and the fee saved. Every call builds its body again at subscription, so the request
 * reflects the form as it is at that moment.
 */
package ru.mibetec.model.compose_order.remote

import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.api.Method
import com.zenberel.delivery.client.api.ParameterError
import com.zenberel.delivery.client.api.Request
import com.zenberel.delivery.client.api.Response
import io.reactivex.Single
import java.math.BigDecimal
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import org.joda.time.format.ISODateTimeFormat
import org.json.JSONArray
import org.json.JSONObject
import ru.mibetec.base.model.money.Money
import ru.mibetec.model.compose_order.ComposeOrderRemote
import ru.mibetec.model.compose_order.local.ComposeAddressParameterError
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderGenericError
import ru.mibetec.model.compose_order.local.ComposeOrderMoneyInfo
import ru.mibetec.model.compose_order.local.ComposeOrderOrigin
import ru.mibetec.model.compose_order.local.ComposeOrderParameterError
import ru.mibetec.model.order.local.PaymentDetails
import schedulers.AppSchedulers

/**
 * Sends the form to the server's calculate-order and create-order (edit-order for an edited order) calls and reads the answer into
 * a ComposeOrderCalculation. [orderParser] turns the answer's "order" object into the app's order.
 */
class ComposeOrderApiRemote(
    private val orderParser: (JSONObject) -> ru.mibetec.model.order.local.Order?,
) : ComposeOrderRemote {

    override fun calculate(form: ComposeOrderForm): Single<ComposeOrderCalculation> =
        call(Method.CALCULATE_ORDER, form)

    /**
     * NEW and CLONE both go to CREATE_ORDER; only EDIT goes to EDIT_ORDER.
     */
    override fun submit(form: ComposeOrderForm): Single<ComposeOrderCalculation> =
        call(if (form.origin == ComposeOrderOrigin.EDIT) Method.EDIT_ORDER else Method.CREATE_ORDER, form)

    /**
     * A failed answer or a missing body ends the Single with an IOException. The saving is
     * original_delivery_fee minus delivery_fee, with a missing key counted as zero; for example,
     * 300 and 250 give 50.
     */
    override fun optimizeRoute(form: ComposeOrderForm): Single<Pair<List<Int>, Money>> =
        call(Method.OPTIMIZE_ROUTE, form) { response ->
            val json = response.json?.takeIf { response.isSuccess } ?: throw java.io.IOException("The route was not optimized")
            val route = json.getJSONArray("route")
            (0 until route.length()).map { route.getInt(it) } to
                money(json, "original_delivery_fee").minus(money(json, "delivery_fee"))
        }

    private fun call(method: Method, form: ComposeOrderForm): Single<ComposeOrderCalculation> =
        call(method, form) { response -> parse(response) }

    /**
     * The body is built inside fromCallable, so it is built on the io scheduler only when
     * something subscribes. An exception while building or reading the answer becomes an error of
     * the Single.
     */
    private fun <T : Any> call(method: Method, form: ComposeOrderForm, read: (Response) -> T): Single<T> =
        Single.fromCallable { toRequestJson(form).toString() }
            .map { json -> Api.execute(Request(method, listOf(Request.JsonPartDescription(json)))) }
            .map { response -> read(response) }
            .subscribeOn(AppSchedulers.io())

    /**
     * Fails with an IOException only when there is no JSON body at all. Errors found inside the
     * body go into the calculation rather than failing it.
     */
    private fun parse(response: Response): ComposeOrderCalculation {
        val json = response.json ?: throw java.io.IOException("No answer from the server")
        val calculation = ComposeOrderCalculation()
        // A label with no known code becomes UNKNOWN, and its raw text is kept as rawCode.
        response.errors.forEach { error ->
            calculation.errors.add(ComposeOrderGenericError(ComposeOrderGenericError.Code.fromApiName(error.label), error.label))
        }
        val parameterErrors = json.optJSONObject("parameter_errors")
        parameterErrors?.keys()?.forEach { key ->
            if (key == OrderParameter.ADDRESSES.apiName && parameterErrors.opt(key) is JSONArray) {
                val points = parameterErrors.getJSONArray(key)
                for (index in 0 until points.length()) {
                    val point = points.optJSONObject(index) ?: continue
                    point.keys().forEach { pointKey ->
                        val parameter = AddressParameter.fromApiName(pointKey)
                        if (parameter != null) {
                            calculation.addressErrors.add(ComposeAddressParameterError(index, parameter, labels(point.optJSONArray(pointKey))))
                        }
                    }
                }
            } else {
                // A top-level key that is a known parameter becomes a parameter error. Any other
                // key becomes an INVALID_PARAMETERS generic error, with the key as its raw code.
                val parameter = OrderParameter.fromApiName(key)
                if (parameter != null) {
                    calculation.parameterErrors.add(ComposeOrderParameterError(parameter, labels(parameterErrors.optJSONArray(key))))
                } else {
                    calculation.errors.add(ComposeOrderGenericError(ComposeOrderGenericError.Code.INVALID_PARAMETERS, key))
                }
            }
        }
        // Without an order object, moneyInfo, order and availableBuyoutAmount keep the values
        // ComposeOrderCalculation starts with.
        val order = json.optJSONObject("order")
        if (order != null) {
            calculation.moneyInfo = moneyInfo(order)
            calculation.order = orderParser(order)
            // A missing or non-numeric value gives an empty or unparsable string, and so gives
            // null.
            calculation.availableBuyoutAmount = order.optString("available_buyout_amount").toBigDecimalOrNull()
        }
        calculation.isClientCreated = json.optBoolean("is_client_created", false)
        // payment_flow and payment_session may come through as empty strings; only an empty
        // acquiring_config is turned into null.
        json.optJSONObject("payment_data")?.let { payment ->
            calculation.paymentData = ComposeOrderCalculation.PaymentData(
                payment.optString("payment_flow"),
                payment.optString("payment_session"),
                payment.optString("acquiring_config").takeIf { it.isNotEmpty() },
            )
        }
        return calculation
    }

    /**
     * A null array gives an empty list. The !! is reached only inside a non-empty range, that is,
     * only when the array is not null.
     */
    private fun labels(array: JSONArray?): List<ParameterError> =
        (0 until (array?.length() ?: 0)).map { ParameterError.fromLabel(array!!.optString(it)) }

    /**
     * A missing or non-numeric value is read as zero, never as null.
     */
    private fun money(json: JSONObject, key: String): Money =
        Money(json.optString(key).toBigDecimalOrNull() ?: BigDecimal.ZERO)

    /**
     * price, total and paymentAmount all take the server's payment value, and totalBuyoutAmount
     * copies buyoutAmount. buybackAmount, finalPrice and the surge fields are not read here and
     * keep their defaults. An insurance_fee of "0" leaves one details entry: the delivery fee.
     */
    private fun moneyInfo(order: JSONObject): ComposeOrderMoneyInfo = ComposeOrderMoneyInfo().apply {
        price = money(order, "payment")
        total = price
        paymentAmount = price
        deliveryFeeAmount = money(order, "delivery_fee")
        insuranceFeeAmount = money(order, "insurance_fee")
        buyoutAmount = money(order, "buyout_amount")
        totalBuyoutAmount = buyoutAmount
        backpaymentAmount = money(order, "backpayment_amount")
        paymentDetails.add(PaymentDetails(PaymentDetails.Slug.DELIVERY_FEE, null, deliveryFeeAmount))
        if (!insuranceFeeAmount.isZero) {
            paymentDetails.add(PaymentDetails(PaymentDetails.Slug.INSURANCE_FEE, null, insuranceFeeAmount))
        }
    }

    /**
     * Reads the local time in the device's default zone and prints it as ISO with the zone offset
     * and without milliseconds. A null time gives null, so the field is left out.
     */
    private fun time(value: LocalDateTime?): String? =
        value?.toDateTime(DateTimeZone.getDefault())?.let { ISODateTimeFormat.dateTimeNoMillis().print(it) }

    /** The body of both calls, built from what the client entered. */
    fun toRequestJson(form: ComposeOrderForm): JSONObject {
        val data = form.data
        val json = JSONObject()
        // The form type's enum name in lower case.
        json.put("type", data.formType.name.lowercase())
        data.getVehicleTypeForFormType()?.let { json.put("vehicle_type_id", it.id) }
        data.totalWeight?.let { json.put("total_weight", it) }
        data.matter?.let { json.put("matter", it) }
        data.insurance?.let { json.put("insurance", it.amount.toPlainString()) }
        data.insuranceTemplateCode?.let { json.put("insurance_template_code", it) }
        data.selectedPaymentType?.let { json.put("payment_method", it.apiName) }
        data.bankCardId?.let { json.put("bank_card_id", it) }
        data.promoCode?.let { json.put("promo_code", it) }
        data.clientPhone?.let { json.put("client_phone", it) }
        // Looks the flag up by the chosen bank card id. A card with no entry, or no card at all,
        // sends false.
        json.put("is_motobox_required", data.isMotoboxRequired[data.bankCardId] == true)
        json.put("sms_notification", data.isSmsNotificationEnabled)
        json.put("recipients_sms_notification", data.isRecipientsSmsNotificationsEnabled)
        data.orderId?.let { json.put("order_id", it) }
        val points = JSONArray()
        // Points are written in list order, so the indices of the server's address errors match
        // the list positions.
        data.addresses.forEach { item ->
            val point = JSONObject()
            point.put("address", item.address)
            item.location?.let {
                point.put("latitude", it.latitude)
                point.put("longitude", it.longitude)
            }
            // Sent only when getHasPhone is true, so a blank phone is left out.
            item.contactPhone?.takeIf { item.hasPhone }?.let { point.put("phone", it) }
            item.contactPersonName?.let { point.put("contact_persone", it) }
            // courierInstructions goes to the server under "note"; the item's note field is not
            // sent.
            item.courierInstructions?.let { point.put("note", it) }
            item.clientOrderId?.let { point.put("client_order_id", it) }
            item.apartment?.let { point.put("apartment_number", it) }
            item.entrance?.let { point.put("entrance", it) }
            item.floor?.let { point.put("floor", it) }
            time(item.deliveryInterval.start)?.let { point.put("required_time_start", it) }
            time(item.deliveryInterval.end)?.let { point.put("required_time", it) }
            // At most one of taking and buyout_amount is sent per point, because each getter
            // depends on a different money operation.
            item.takingAmount?.let { point.put("taking", it.amount.toPlainString()) }
            item.buyoutAmount?.let { point.put("buyout_amount", it.amount.toPlainString()) }
            // Always sent, true or false, unlike the optional fields above.
            point.put("is_order_payment_here", item.isPaymentAddress)
            points.put(point)
        }
        json.put("points", points)
        return json
    }
}

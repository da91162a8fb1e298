/*
 * Fetches tariff details through a blocking Api.execute call on the io scheduler and parses the
 * reply into TariffDetails. Products are read field by field with org.json's opt getters, so most
 * missing fields fall back to defaults. A malformed product or template param can still fail the
 * whole parse, and with it the Single.
 */
package ru.mibetec.model.tariff_details.remote

import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.api.Method
import com.zenberel.delivery.client.api.Request
import io.reactivex.Single
import java.io.IOException
import java.math.BigDecimal
import org.json.JSONObject
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.model.templates.local.ApiTemplate
import ru.mibetec.base.model.templates.local.ApiTemplateParam
import ru.mibetec.model.tariff_details.local.TariffDetails
import ru.mibetec.model.tariff_details.local.TariffDetailsIcon
import schedulers.AppSchedulers

/**
 * Reads the delivery products the server offers the client from its tariff-details call. Products
 * of a form type or availability this app doesn't know are left out.
 */
object TariffDetailsApiRemote {

    /**
     * Nothing is sent until something subscribes.
     */
    fun load(): Single<List<TariffDetails>> =
        Single.fromCallable {
            val response = Api.execute(Request(Method.TARIFF_DETAILS))
            // A failed reply, or one without JSON, errors the Single with IOException rather than
            // giving an empty list.
            val json = response.json?.takeIf { response.isSuccess } ?: throw IOException("No tariff details from the server")
            parse(json)
        }.subscribeOn(AppSchedulers.io())

    fun parse(json: JSONObject): List<TariffDetails> {
        // A reply without a tariffs array gives an empty list.
        val products = json.optJSONArray("tariffs") ?: return emptyList()
        return (0 until products.length()).mapNotNull { index ->
            val product = products.getJSONObject(index)
            val formType = OrderFormType.fromLabel(product.optString("form_type")) ?: return@mapNotNull null
            // Matched by name ignoring case, so "stub" or "Stub" gives STUB; any other text drops
            // the product.
            val availability = TariffDetails.Availability.entries
                .firstOrNull { it.name.equals(product.optString("availability"), ignoreCase = true) } ?: return@mapNotNull null
            val items = product.optJSONArray("items")
            TariffDetails(
                formType = formType,
                availability = availability,
                isInsuranceAvailable = product.optBoolean("is_insurance_available", false),
                titleTemplate = template(product.optJSONObject("title_template")),
                subtitleTemplate = template(product.optJSONObject("subtitle_template")),
                buttonTemplate = template(product.optJSONObject("button_template")),
                icon = TariffDetailsIcon.fromApiName(product.optString("icon")),
                items = (0 until (items?.length() ?: 0)).map { items!!.getJSONObject(it) }
                    .map { TariffDetails.Item(it.optString("title"), it.optString("text")) },
            )
        }
    }

    /** A template's text params and number or money params; params of other types are left out. */
    private fun template(json: JSONObject?): ApiTemplate? {
        json ?: return null
        val params = json.optJSONArray("params")
        // A template without "template" text throws JSONException.
        return ApiTemplate(json.getString("template"), (0 until (params?.length() ?: 0)).mapNotNull { index ->
            val param = params!!.getJSONObject(index)
            val value = when (param.optString("type")) {
                "text" -> ApiTemplateParam.Value.Text(param.optString("value"))
                "integer", "float" -> ApiTemplateParam.Value.Number(BigDecimal(param.optString("value")))
                "money" -> ApiTemplateParam.Value.Money(BigDecimal(param.optString("value")))
                else -> return@mapNotNull null
            }
            // A param without "key" throws JSONException.
            ApiTemplateParam(param.getString("key"), value)
        })
    }
}

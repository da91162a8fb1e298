/*
 * Loads insurance templates through the shared Api request helper on the io scheduler. A failed
 * response, or one without a body, becomes an IOException. Otherwise the templates array is parsed
 * into local models, and amounts are read from strings into BigDecimal.
 */
package ru.mibetec.model.insurance_templates.remote

import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.api.Method
import com.zenberel.delivery.client.api.Request
import io.reactivex.Single
import java.io.IOException
import java.math.BigDecimal
import org.json.JSONObject
import ru.mibetec.model.insurance_templates.local.InsuranceTemplate
import schedulers.AppSchedulers

/**
 * Reads the insurance templates the server offers from its insurance-templates call. A template
 * costs either its absolute fee or its relative percent of the amount; the other one is null.
 */
object InsuranceTemplatesApiRemote {

    fun load(): Single<List<InsuranceTemplate>> =
        Single.fromCallable {
            val response = Api.execute(Request(Method.INSURANCE_TEMPLATES))
            // The body is used only when the response reports success; otherwise the Single fails
            // even if a body came back.
            val json = response.json?.takeIf { response.isSuccess } ?: throw IOException("No insurance templates from the server")
            parse(json)
        }.subscribeOn(AppSchedulers.io())

    private fun parse(json: JSONObject): List<InsuranceTemplate> {
        // A missing templates array gives an empty list rather than an error. A template without
        // template_id, template_code or amount makes getLong or getString throw, which fails the
        // whole load.
        val templates = json.optJSONArray("templates") ?: return emptyList()
        return (0 until templates.length()).map { templates.getJSONObject(it) }.map {
            InsuranceTemplate(
                templateId = it.getLong("template_id"),
                templateCode = it.getString("template_code"),
                amount = BigDecimal(it.getString("amount")),
                absoluteFeeAmount = if (it.isNull("absolute_fee_amount")) null else BigDecimal(it.getString("absolute_fee_amount")),
                relativeFeePercent = if (it.isNull("relative_fee_percent")) null else it.getDouble("relative_fee_percent").toFloat(),
                title = it.optString("title"),
            )
        }
    }
}

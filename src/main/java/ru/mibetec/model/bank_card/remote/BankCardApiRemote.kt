/*
 * Each operation builds a Request for one api Method and sends it through call. call runs the
 * request lazily on the IO scheduler and turns any refused or empty reply into an ApiException.
 * loadCards maps the reply's card array into BankCards. The payment and removal calls send the
 * card id in a JSON body and pass on only success or failure.
 */
package ru.mibetec.model.bank_card.remote

import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.api.Method
import com.zenberel.delivery.client.api.Request
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONObject
import ru.mibetec.base.model.network.error.ApiError
import ru.mibetec.base.model.network.error.ApiErrorType
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.model.bank_card.local.BankCard
import ru.mibetec.model.bank_card.local.BankCardType
import schedulers.AppSchedulers

/**
 * The client's saved cards at the server: the list, a card payment confirmed with the card's CVV,
 * and unbinding a card. A call the server refuses fails with its error labels.
 */
class BankCardApiRemote {

    /**
     * A missing "bank_cards" array gives an empty list. A card without "bank_card_id" makes getInt
     * throw and fails the Single. A missing type or provider reads as "" and maps to OTHER and
     * DEFAULT. expiryDate is never set here, so it stays null.
     */
    fun loadCards(): Single<List<BankCard>> = call(Request(Method.BANK_CARDS)).map { json ->
        val cards = json.optJSONArray("bank_cards")
        (0 until (cards?.length() ?: 0)).map { index ->
            val card = cards!!.getJSONObject(index)
            BankCard(
                card.getInt("bank_card_id"),
                card.optString("mask"),
                BankCardType.fromApiName(card.optString("type")),
                BankCard.Provider.fromApiName(card.optString("provider")),
            )
        }
    }

    /**
     * Sends the body {"bank_card_id": id, "cvv": cvv} and drops the reply's contents.
     */
    fun confirmPayment(cardId: Int, cvv: String): Completable =
        call(Request(Method.BANK_CARD_PAYMENT, listOf(json(JSONObject().put("bank_card_id", cardId).put("cvv", cvv))))).ignoreElement()

    fun deleteCard(cardId: Int): Completable =
        call(Request(Method.REMOVE_BANK_CARD, listOf(json(JSONObject().put("bank_card_id", cardId))))).ignoreElement()

    private fun json(body: JSONObject) = Request.JsonPartDescription(body.toString())

    /**
     * fromCallable defers the blocking Api.execute until subscription, and subscribeOn moves it to
     * the IO scheduler.
     */
    private fun call(request: Request): Single<JSONObject> = Single.fromCallable {
        val response = Api.execute(request)
        val json = response.json
        // A reply without JSON counts as a failure even when it is marked successful. Error labels
        // come from the "errors" array. When there are none, a reply without JSON becomes
        // NO_CONNECTION and any other refusal becomes UNEXPECTED_ERROR. For example, a refusal
        // carrying errors ["a","b"] throws one ApiException with two ApiErrors, tagged with the
        // method's path.
        if (json == null || !response.isSuccess) {
            val labels = json?.optJSONArray("errors")
            val errors = (0 until (labels?.length() ?: 0)).map { labels!!.optString(it) }
                .ifEmpty { listOf(if (json == null) ApiErrorType.NO_CONNECTION.raw() else ApiErrorType.UNEXPECTED_ERROR.raw()) }
            throw ApiException(request.method.path, errors.map { ApiError(ApiErrorType.fromRaw(it), it) })
        }
        json
    }.subscribeOn(AppSchedulers.io())
}

/*
 * Reads and changes the signed-in client's sender name. The checks read the client from
 * AuthProviderContract on each call. fetchWhitelabel posts the name on the IO scheduler and, only
 * on success, refreshes the client, so observeUser and getSenderNameObservable carry the new name.
 * A name the server refuses comes back as an unsuccessful UpdateResult rather than an error.
 */
package ru.mibetec.client.model.white_label

import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.api.Method
import com.zenberel.delivery.client.api.Request
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import ru.mibetec.base.model.network.error.ApiError
import ru.mibetec.base.model.network.error.ApiErrorType
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.model.appconfig.AppConfigProvider2

/**
 * White label: recipients see the client's own name as the sender of the service's messages.
 */
class WhiteLabelProvider(
    private val authProvider: AuthProviderContract,
    private val appConfigProvider: AppConfigProvider2,
) {

    /** The signed-in client has a sender name set. */
    fun isWhiteLabel(): Boolean = !authProvider.getCurrentUser()?.whiteLabel.isNullOrBlank()

    /**
     * The service may offer the client to set a sender name: the country shows sender names to
     * recipients, and the client has none and has not turned the offer down.
     */
    fun isPromotionEnabled(): Boolean {
        // Without a signed-in client there is no offer, whatever the config says.
        val user = authProvider.getCurrentUser() ?: return false
        // All three must hold; for example, with the config on and the offer not turned down, a
        // non-blank name already set still gives false.
        return appConfigProvider.config.shouldShowSenderNameForRecipients && !user.isWhiteLabelDisabled && !isWhiteLabel()
    }

    /**
     * The client's sender name (null when none) and whether they turned white label off, at each
     * change of the signed-in client, starting with the current one.
     */
    fun getSenderNameObservable(): Observable<Pair<String?, Boolean>> =
        authProvider.observeUser().map { holder ->
            val user = holder.value
            // Blank names come out as null and a missing client as (null, false), so subscribers
            // need only one check for "no name".
            Pair(user?.whiteLabel?.takeUnless { it.isBlank() }, user?.isWhiteLabelDisabled ?: false)
        }

    /**
     * Sends [senderName] as the client's sender name; a blank one turns white label off. After a
     * change the client is read anew, so the sender name streams show it. A refused name gives an
     * unsuccessful result with the server's reasons; a failed call is an error of the Single.
     */
    fun fetchWhitelabel(senderName: String): Single<UpdateResult> = Single.fromCallable {
        val request = Request(Method.SET_WHITE_LABEL)
        // The name is trimmed first, so "  " is sent as JSON null rather than an empty string, and
        // "Shop " is sent as "Shop".
        val body = JSONObject().put("white_label", senderName.trim().ifEmpty { JSONObject.NULL })
        request.addPart(Request.JsonPartDescription(body.toString()))
        val response = Api.execute(request)
        // A reply without JSON becomes a NO_CONNECTION ApiException, so the Single fails instead
        // of emitting a result.
        val json = response.json ?: throw ApiException(
            methodName = Method.SET_WHITE_LABEL.path,
            apiErrors = listOf(ApiError(ApiErrorType.NO_CONNECTION, ApiErrorType.NO_CONNECTION.raw())),
            parameterErrors = null,
        )
        if (response.isSuccess) {
            UpdateResult(true, emptyList(), emptyList())
        } else {
            // The reply's top-level "errors" array of strings becomes error types; when there is
            // no array, the list is empty.
            val labels = json.optJSONArray("errors")?.let { array -> List(array.length()) { array.optString(it) } }.orEmpty()
            UpdateResult(false, labelsOf(response.parameterErrorsMap.values), labels.map { ApiErrorType.fromRaw(it) })
        }
    }
        .subscribeOn(Schedulers.io())
        .flatMap { result ->
            if (result.isSuccess) authProvider.refreshUser().map { result } else Single.just(result)
        }

    /**
     * Collects strings depth-first from nested maps and lists and drops keys and any other values;
     * for example, the values [["too long"], {"a": "bad"}] give ["too long", "bad"].
     */
    private fun labelsOf(value: Any?): List<String> = when (value) {
        is String -> listOf(value)
        is Map<*, *> -> labelsOf(value.values)
        is Iterable<*> -> value.flatMap { labelsOf(it) }
        else -> emptyList()
    }

    /**
     * [names]: the labels of the refused fields' reasons; [errorTypes]: the reasons of the call.
     */
    class UpdateResult(val isSuccess: Boolean, val names: List<String>, val errorTypes: List<ApiErrorType>)
}

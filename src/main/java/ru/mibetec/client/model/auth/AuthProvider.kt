/*
 * Wraps the old request layer's blocking Api.execute into Rx singles run on IO threads, and keeps
 * the signed-in client in memory. Every sign-in path (SMS code, password, registration) ends in
 * signedIn, which reuses the client already read for the stored session or fetches it. setUser is
 * the one place that updates currentUser and userSession and pushes to authState, which all the
 * observe methods share. Registration has an order: send a code, then verifySmsCode (which records
 * the phone when it has no client), then resetPassword(null, ...) (which records the password),
 * then signUp.
 */
package ru.mibetec.client.model.auth

import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.api.Method
import com.zenberel.delivery.client.api.Request
import com.zenberel.delivery.client.api.Response
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONObject
import ru.mibetec.base.model.money.Money
import ru.mibetec.base.model.network.error.ApiError
import ru.mibetec.base.model.network.error.ApiErrorType
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.session.SessionManager
import ru.mibetec.base.utils.ValueHolder
import ru.mibetec.base.utils.isValidEmail
import ru.mibetec.client.model.auth.local.AuthSession
import ru.mibetec.client.model.auth.local.OAuthCredentials
import ru.mibetec.client.model.auth.local.SignUpRequest
import ru.mibetec.client.model.auth.local.SocialSignInRequest
import ru.mibetec.client.model.shared.survey.UserType

/**
 * Signs the client in and out through the server's calls of the old request layer, whose session
 * (kept by [sessionManager]) it shares with AuthorizationManager.
 */
class AuthProvider(private val sessionManager: SessionManager) : AuthProviderContract {

    /**
     * Holds the client last read from the server; it is null when signed out or after
     * clearSession.
     */
    private var currentUser: AuthSession? = null

    /** The phone and code of the last confirmed phone that has no client yet, and the password chosen for it. */
    private var registration: Pair<String, String>? = null
    /**
     * This is set only when resetPassword(null, ...) completes, and signUp reads it.
     */
    private var registrationPassword: String? = null
    /**
     * Starts with a holder of null, so a new subscriber gets a value at once. The holder wraps the
     * client because Rx cannot emit null.
     */
    private val authState = BehaviorSubject.createDefault(ValueHolder<AuthSession?>(null))

    /** The session [currentUser] was read with. */
    private var userSession: String? = null

    /**
     * When the stored session equals userSession, the client is already current and is not read
     * again. Read failures become null, and a session refused as unauthorized is dropped inside
     * fetchUserState.
     */
    init {
        // A session stored by any call (this provider's, or the old layer's login, registration or
        // logout) changes the client here; it is read before that call's listeners hear of it.
        sessionManager.sessionChanges.subscribe { stored ->
            if (stored.value == null) setUser(null)
            else if (stored.value != userSession) fetchUserState().onErrorReturnItem(ValueHolder(null)).blockingGet()
        }
    }

    override fun observeAuthState(): Observable<ValueHolder<AuthSession?>> = authState.hide()

    override fun isAuthorized(): Boolean = sessionManager.session != null

    /**
     * Each emission is mapped by the stored session at that moment, not by the client emitted.
     * After clearSession, a null client still maps to AUTHORIZED while the session is stored.
     */
    override fun observeSession(): Observable<SessionState> =
        authState.map { if (isAuthorized()) SessionState.AUTHORIZED else SessionState.UNAUTHORIZED }

    override fun getCurrentUser(): AuthSession? = currentUser

    override fun observeUser(): Observable<ValueHolder<AuthSession?>> = authState.hide()

    /**
     * The BehaviorSubject replays its latest value to every subscriber; skip(1) drops that replay,
     * so only later changes arrive.
     */
    override fun observeAuthUpdates(): Observable<ValueHolder<AuthSession?>> = authState.skip(1)

    override fun getSession(): AuthSession? = currentUser

    override fun refreshUser(): Single<ValueHolder<AuthSession?>> = fetchUserState()

    override fun isLoggedIn(): Boolean = isAuthorized()

    override fun hasSavedCredentials(): Boolean = sessionManager.session != null

    override fun getStoredUser(): AuthSession? = currentUser

    override fun sendSmsCode(phone: String, source: AuthProviderContract.SmsRequestSource): Completable =
        call(Method.SEND_CODE, "phone" to phone, "type" to source.sourceName).ignoreElement()

    /**
     * Confirms the phone with its code. When the phone belongs to a client, the server signs them
     * in: Success. A right code for a phone with no client yet gives Error without a throwable.
     */
    override fun verifySmsCode(phone: String, code: String): Single<AuthProviderContract.AuthResult> =
        call(Method.VERIFY_PHONE, "phone" to phone, "code" to code)
            .flatMap { reply ->
                if (reply.json.isNull("session")) {
                    // The server answered without a session, so the phone has no client yet. This
                    // pair is what signUp and resetPassword(null, ...) later send.
                    registration = phone to code
                    Single.just(AuthProviderContract.AuthResult.Error(null))
                } else {
                    // The flag is false here and true only after REGISTER_PERSON.
                    signedIn<AuthProviderContract.AuthResult> { AuthProviderContract.AuthResult.Success(it, false) }
                }
            }
            .onErrorReturn { AuthProviderContract.AuthResult.Error(it) }

    /**
     * Only an Error with a throwable fails. A right code for a new phone gives Error(null) and
     * completes, just like a sign-in.
     */
    override fun verifyCode(phone: String, code: String): Completable =
        verifySmsCode(phone, code).flatMapCompletable { result ->
            (result as? AuthProviderContract.AuthResult.Error)?.throwable?.let { Completable.error(it) } ?: Completable.complete()
        }

    /**
     * Registers the person of the phone confirmed last, with the password set for it by
     * resetPassword(null, ...); the server then signs them in.
     */
    override fun signUp(firstName: String, lastName: String?, email: String?, phone: String?): Single<AuthProviderContract.AuthResult> {
        // Returns a failed result instead of throwing when verifySmsCode has not recorded a new
        // phone.
        val (confirmedPhone, code) = registration
            ?: return Single.just(AuthProviderContract.AuthResult.Error(AuthException("No phone was confirmed for a registration")))
        val password = registrationPassword
            ?: return Single.just(AuthProviderContract.AuthResult.Error(AuthException("No password was chosen for the registration")))
        // Null parts are left out: "A" with a null last name gives "A", "A" and "B" give "A B",
        // and an empty last name gives "A " with a trailing space.
        val userName = listOfNotNull(firstName, lastName).joinToString(" ")
        // A given phone replaces the confirmed one, but the code is always the confirmed one's.
        // The pair is kept after a failed attempt, so a retry can reuse it.
        return signUpWithRequest(SignUpRequest(phone ?: confirmedPhone, code, password, userName))
            .doOnSuccess { if (it is AuthProviderContract.AuthResult.Success) registration = null }
    }

    /**
     * [login] is a store's e-mail or a person's phone.
     */
    override fun signInWithPassword(login: String, password: String): Single<AuthProviderContract.UserResult> {
        // The login counts as a store's e-mail when isValidEmail accepts it; anything else is sent
        // as a person's phone.
        val reply = if (isValidEmail(login)) {
            call(Method.LOGIN_STORE, "email" to login, "password" to password)
        } else {
            call(Method.LOGIN_PERSON, "phone" to login, "password" to password)
        }
        return reply
            .flatMap { signedIn<AuthProviderContract.UserResult> { AuthProviderContract.UserResult.Success(it) } }
            .onErrorReturn { AuthProviderContract.UserResult.Error(it) }
    }

    /**
     * Answers with an error at once, without calling the server.
     */
    override fun signInWithOAuth(credentials: OAuthCredentials): Single<AuthProviderContract.AuthResult> =
        Single.just(AuthProviderContract.AuthResult.Error(UnsupportedOperationException("The server offers no OAuth sign-in")))

    override fun loginWithSocial(request: SocialSignInRequest): Single<AuthProviderContract.AuthResult> =
        Single.just(AuthProviderContract.AuthResult.Error(UnsupportedOperationException("The server offers no social sign-in")))

    override fun signUpWithRequest(request: SignUpRequest): Single<AuthProviderContract.AuthResult> =
        call(
            Method.REGISTER_PERSON,
            "phone" to request.phone, "code" to request.code, "password" to request.password, "user_name" to request.userName,
        )
            .flatMap { signedIn<AuthProviderContract.AuthResult> { AuthProviderContract.AuthResult.Success(it, true) } }
            .onErrorReturn { AuthProviderContract.AuthResult.Error(it) }

    /**
     * Returns a holder of the client read from the server.
     */
    override fun refreshSession(): Single<*> = fetchUserState()

    /**
     * Sends the same request as sendSmsCode with the SIGNUP source, but hands back the reply's
     * Single instead of a Completable.
     */
    override fun verifyPhone(phone: String): Single<*> =
        call(Method.SEND_CODE, "phone" to phone, "type" to AuthProviderContract.SmsRequestSource.SIGNUP.sourceName)

    /**
     * Sets [password] for the person of the phone [login], whose phone was confirmed by its code.
     */
    override fun register(login: String, password: String): Completable =
        call(Method.CHANGE_PERSON_PASSWORD, "phone" to login, "password" to password).ignoreElement()

    /**
     * The login is sent as an e-mail, whatever its form.
     */
    override fun requestPasswordReset(login: String): Completable =
        call(Method.SEND_RECOVERY_EMAIL, "email" to login).ignoreElement()

    override fun resetPassword(phone: String?, password: String, code: String?): Completable {
        // With a phone, the code (if given) is checked first and the password is changed only
        // after that succeeds. Without a code, the change relies on a confirmation made earlier.
        if (phone != null) {
            return (code?.let { verifyCode(phone, it) } ?: Completable.complete()).andThen(register(phone, password))
        }
        val (confirmedPhone, confirmedCode) = registration
            ?: return Completable.error(AuthException("No phone was confirmed for a registration"))
        // The server checks the whole registration; only its findings about the password count here,
        // the name is asked for afterwards.
        return call(Method.VALIDATE_REGISTER_PERSON, "phone" to confirmedPhone, "code" to confirmedCode, "password" to password)
            .ignoreElement()
            .onErrorResumeNext { error ->
                val passwordErrors = ((error as? ApiException)?.parameterErrors as? Map<*, *>)?.get("password") as? List<*>
                // The parameter errors are a map whose "password" entry lists labels. Each label
                // becomes an ErrorType, so the screen can show the server's objections to the
                // password.
                when {
                    // For example, a "password" list with one label fails with a
                    // ValidationException holding that one label.
                    passwordErrors != null -> Completable.error(ValidationException(passwordErrors.map { ValidationException.ErrorType(it.toString()) }))
                    // Missing or wrong fields other than the password, such as the user name that
                    // is not sent yet, count as a pass. AuthException and connection errors still
                    // fail.
                    error is ApiException && error.apiErrors.all { it.type == ApiErrorType.INVALID_PARAMETERS } -> Completable.complete()
                    else -> Completable.error(error)
                }
            }
            .doOnComplete { registrationPassword = password }
    }

    /**
     * A fire-and-forget refresh: errors are swallowed, and a successful read reaches listeners
     * through setUser.
     */
    override fun completePasswordReset() {
        fetchUserState().subscribe({}, {})
    }

    override fun confirmEmail(token: String): Completable =
        Completable.error(UnsupportedOperationException("The server offers no e-mail confirmation"))

    /**
     * Always fails without calling the server.
     */
    override fun changePassword(oldPassword: String, newPassword: String): Completable =
        Completable.error(UnsupportedOperationException("The server changes a password only after an SMS check"))

    /**
     * A null holder (no stored session) becomes an Error with an AuthException. Fetch failures
     * also become Errors, so the single item always arrives.
     */
    override fun fetchCurrentUser(): Observable<AuthProviderContract.UserResult> =
        fetchUserState()
            .map<AuthProviderContract.UserResult> { holder ->
                holder.value?.let { AuthProviderContract.UserResult.Success(it) }
                    ?: AuthProviderContract.UserResult.Error(AuthException("Not signed in"))
            }
            .onErrorReturn { AuthProviderContract.UserResult.Error(it) }
            .toObservable()

    /**
     * The signed-in client as the server has it now; a holder of null when signed out. A session
     * the server no longer knows is dropped.
     */
    override fun fetchUserState(): Single<ValueHolder<AuthSession?>> {
        // With no stored session, nothing is sent and setUser is not called.
        if (!isAuthorized()) return Single.just(ValueHolder<AuthSession?>(null))
        // In sessionOf, a client_id that is missing reads as 0. A type other than "person" counts
        // as a business. A balance string becomes Money through BigDecimal, and a null balance
        // stays null.
        return call(Method.USER)
            .map { reply -> ValueHolder<AuthSession?>(sessionOf(reply.json.getJSONObject("client"))) }
            .doOnSuccess { setUser(it.value) }
            .doOnError { error ->
                if ((error as? ApiException)?.apiErrors?.any { it.type == ApiErrorType.UNAUTHORIZED } == true) {
                    // Storing null also reaches the session subscription set up in init.
                    sessionManager.session = null
                    setUser(null)
                }
            }
    }

    /**
     * The local session is cleared only after the server accepts the logout. If the call fails,
     * the client stays signed in.
     */
    override fun logout(): Completable =
        call(Method.LOGOUT).ignoreElement()
            .andThen(Completable.fromAction {
                sessionManager.session = null
                setUser(null)
            })

    /**
     * Forgets the client held in memory; the stored server session stays, and fetchUserState reads
     * the client again.
     */
    override fun clearSession(): Completable = Completable.fromAction { setUser(null) }

    /** The client of the session the sign-in stored: already read when the session was stored, else fetched. */
    private fun <T> signedIn(result: (AuthSession) -> T): Single<T> =
        (currentUser?.takeIf { userSession == sessionManager.session }?.let { Single.just(ValueHolder<AuthSession?>(it)) }
            ?: fetchUserState())
            .map { holder -> result(holder.value ?: throw AuthException("The server opened no session")) }

    /**
     * userSession records the session the client belongs to, and is null with no client. init
     * compares it to skip a second read, and signedIn compares it to reuse the client.
     */
    private fun setUser(user: AuthSession?) {
        currentUser = user
        userSession = user?.let { sessionManager.session }
        authState.onNext(ValueHolder(user))
    }

    /**
     * Runs the call off the main thread. A failed reply is an [AuthException] when the server
     * refused the credentials, else an [ApiException].
     */
    private fun call(method: Method, vararg fields: Pair<String, String>): Single<Reply> = Single.fromCallable {
        // fromCallable builds and sends the request only on subscription, so each subscriber,
        // including a retry, sends its own request.
        val request = Request(method)
        // Calls without fields, such as USER and LOGOUT, carry no body part.
        if (fields.isNotEmpty()) {
            val body = JSONObject()
            // Every field value is sent as a JSON string.
            fields.forEach { (name, value) -> body.put(name, value) }
            request.addPart(Request.JsonPartDescription(body.toString()))
        }
        // Blocks the calling thread; subscribeOn moves that thread to the IO scheduler.
        val response = Api.execute(request)
        if (!response.isSuccess) throw failure(method, response)
        Reply(response.json)
    }.subscribeOn(Schedulers.io())

    /**
     * For example, errors containing "invalid_credentials" give an AuthException. No JSON at all
     * gives NO_CONNECTION. JSON without labels gives INVALID_PARAMETERS when parameter errors
     * came, else UNEXPECTED_ERROR. Any labels present are each mapped with fromRaw.
     */
    private fun failure(method: Method, response: Response): Exception {
        val labels = response.json?.optJSONArray("errors")?.let { array -> List(array.length()) { array.optString(it) } }.orEmpty()
        if ("invalid_credentials" in labels) return AuthException("The server refused the credentials")
        val parameterErrors = response.parameterErrorsMap
        // ifEmpty guarantees at least one code, so apiErrors is never empty for these exceptions.
        val codes = labels.ifEmpty {
            if (response.json == null) listOf(ApiErrorType.NO_CONNECTION.raw())
            else listOf(if (parameterErrors.isEmpty()) ApiErrorType.UNEXPECTED_ERROR.raw() else ApiErrorType.INVALID_PARAMETERS.raw())
        }
        // An empty parameter map becomes null here.
        return ApiException(
            methodName = method.path,
            apiErrors = codes.map { ApiError(ApiErrorType.fromRaw(it), it) },
            parameterErrors = parameterErrors.takeIf { it.isNotEmpty() },
        )
    }

    /**
     * The client of the server's "client" object: a person, or a store (a business).
     */
    private fun sessionOf(client: JSONObject) = AuthSession(
        id = client.optLong("client_id"),
        name = client.optString("name").takeUnless { client.isNull("name") },
        phone = client.optString("phone").takeUnless { client.isNull("phone") },
        email = client.optString("email").takeUnless { client.isNull("email") },
        whiteLabel = client.optString("white_label").takeUnless { client.isNull("white_label") },
        userType = if (client.optString("type") == "person") UserType.PERSON else UserType.BUSINESS,
        balance = client.optString("balance").takeUnless { client.isNull("balance") }?.let { Money(java.math.BigDecimal(it)) },
    )

    /**
     * Keeps the JSON of a successful response, so flatMap steps can read fields such as "session".
     */
    private class Reply(val json: JSONObject)
}

package ru.mibetec.client.model.auth

import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.session.SessionManager
import ru.mibetec.base.utils.ValueHolder
import ru.mibetec.client.model.auth.local.AuthSession
import ru.mibetec.client.model.auth.local.OAuthCredentials
import ru.mibetec.client.model.auth.local.SignUpRequest
import ru.mibetec.client.model.auth.local.SocialSignInRequest
import ru.mibetec.client.model.shared.survey.UserType

/**
 * The client's sign-in with the service: the session the server hands out is kept by
 * [sessions], and the signed-in client, as the server last described it, is offered to whoever
 * follows the auth state. A call the server refuses for lack of a session ends the local one.
 */
class AuthProvider(
    apiBuilder: ApiBuilder,
    private val sessions: SessionManager,
) : AuthProviderContract {

    private interface AuthApi {
        @POST("login-person")
        fun loginPerson(@Body body: Map<String, String>): Single<JsonObject>

        @POST("login-store")
        fun loginStore(@Body body: Map<String, String>): Single<JsonObject>

        @POST("logout")
        fun logout(): Single<JsonObject>

        @GET("client")
        fun client(): Single<JsonObject>

        @POST("send-sms-code")
        fun sendSmsCode(@Body body: Map<String, String>): Single<JsonObject>

        @POST("verify-phone")
        fun verifyPhone(@Body body: Map<String, String>): Single<JsonObject>

        @POST("register-person")
        fun registerPerson(@Body body: Map<String, String>): Single<JsonObject>

        @POST("send-recovery-email")
        fun sendRecoveryEmail(@Body body: Map<String, String>): Single<JsonObject>

        @POST("change-person-password")
        fun changePersonPassword(@Body body: Map<String, String>): Single<JsonObject>
    }

    private val api = apiBuilder.build(AuthApi::class.java)

    private val user = BehaviorSubject.createDefault(ValueHolder<AuthSession>())

    override fun observeAuthState(): Observable<ValueHolder<AuthSession?>> = observeUser()

    /** The signed-in client at each change, starting with the current one. */
    override fun observeUser(): Observable<ValueHolder<AuthSession?>> = user.map { ValueHolder<AuthSession?>(it.value) }

    /** Each sign-in, sign-out and refresh of the client after the moment of subscribing. */
    override fun observeAuthUpdates(): Observable<ValueHolder<AuthSession?>> = observeUser().skip(1)

    override fun isAuthorized(): Boolean = sessions.session != null

    override fun observeSession(): Observable<SessionState> =
        user.map { if (isAuthorized()) SessionState.AUTHORIZED else SessionState.UNAUTHORIZED }.distinctUntilChanged()

    override fun getCurrentUser(): AuthSession? = user.value?.value

    override fun getSession(): AuthSession? = getCurrentUser()

    override fun isLoggedIn(): Boolean = isAuthorized()

    override fun hasSavedCredentials(): Boolean = sessions.session != null

    override fun getStoredUser(): AuthSession? = getCurrentUser()

    override fun sendSmsCode(phone: String, source: AuthProviderContract.SmsRequestSource): Completable =
        api.sendSmsCode(mapOf("phone" to phone, "source" to source.sourceName)).ignoreElement()

    /**
     * A right code of a phone that has an account signs its client in; for a phone without one the
     * result is an error without a cause.
     */
    override fun verifySmsCode(phone: String, code: String): Single<AuthProviderContract.AuthResult> =
        api.verifyPhone(mapOf("phone" to phone, "code" to code))
            .flatMap { reply -> signedIn(reply, isUserCreated = false) }
            .onErrorReturn { AuthProviderContract.AuthResult.Error(it) }

    override fun signUp(firstName: String, lastName: String?, email: String?, phone: String?): Single<AuthProviderContract.AuthResult> =
        Single.just(AuthProviderContract.AuthResult.Error(UnsupportedOperationException("Sign-up needs a confirmed phone and a password")))

    override fun signInWithPassword(login: String, password: String): Single<AuthProviderContract.UserResult> {
        val call = if (login.contains('@')) {
            api.loginStore(mapOf("email" to login, "password" to password))
        } else {
            api.loginPerson(mapOf("phone" to login, "password" to password))
        }
        return call.flatMap { reply -> openSession(reply) }
            .map<AuthProviderContract.UserResult> { AuthProviderContract.UserResult.Success(it) }
            .onErrorReturn { AuthProviderContract.UserResult.Error(it) }
    }

    override fun signInWithOAuth(credentials: OAuthCredentials): Single<AuthProviderContract.AuthResult> =
        Single.just(AuthProviderContract.AuthResult.Error(UnsupportedOperationException("The service offers no OAuth sign-in")))

    override fun loginWithSocial(request: SocialSignInRequest): Single<AuthProviderContract.AuthResult> =
        Single.just(AuthProviderContract.AuthResult.Error(UnsupportedOperationException("The service offers no sign-in through ${request.provider}")))

    override fun signUpWithRequest(request: SignUpRequest): Single<AuthProviderContract.AuthResult> =
        api.registerPerson(
            mapOf("phone" to request.phone, "code" to request.code, "password" to request.password, "user_name" to request.userName)
        )
            .flatMap { reply -> signedIn(reply, isUserCreated = true) }
            .onErrorReturn { AuthProviderContract.AuthResult.Error(it) }

    override fun refreshSession(): Single<*> = fetchUserState()

    override fun verifyPhone(phone: String): Single<*> =
        sendSmsCode(phone, AuthProviderContract.SmsRequestSource.SIGNUP).toSingleDefault(phone)

    /** Signs in the client of [login] with the SMS code sent to it in place of a password. */
    override fun register(login: String, password: String): Completable =
        api.verifyPhone(mapOf("phone" to login, "code" to password))
            .flatMap { reply -> openSession(reply) }
            .ignoreElement()

    override fun requestPasswordReset(login: String): Completable =
        api.sendRecoveryEmail(mapOf("email" to login)).ignoreElement()

    override fun resetPassword(login: String, token: String, password: String): Completable =
        api.changePersonPassword(mapOf("phone" to login, "code" to token, "password" to password)).ignoreElement()

    override fun confirmEmail(token: String): Completable =
        Completable.error(UnsupportedOperationException("The service confirms no e-mail addresses"))

    override fun changePassword(oldPassword: String, newPassword: String): Completable =
        Completable.error(UnsupportedOperationException("A password is changed through a code sent by SMS"))

    override fun fetchCurrentUser(): Observable<AuthProviderContract.UserResult> =
        fetchUserState().toObservable().map { holder ->
            holder.value?.let { AuthProviderContract.UserResult.Success(it) }
                ?: AuthProviderContract.UserResult.Error(IllegalStateException("Not signed in"))
        }

    /** The client as the server describes it now; none without a session. */
    override fun fetchUserState(): Single<ValueHolder<AuthSession?>> {
        if (!isAuthorized()) {
            publish(null)
            return Single.just(ValueHolder())
        }
        return api.client()
            .map { reply -> ValueHolder<AuthSession?>(parseClient(reply.getAsJsonObject("client"))) }
            .doOnSuccess { publish(it.value) }
            .doOnError { error ->
                if (error is ApiException && error.apiErrors.any { it.code == "unauthorized" }) {
                    sessions.session = null
                    publish(null)
                }
            }
    }

    override fun refreshUser(): Single<ValueHolder<AuthSession?>> = fetchUserState()

    override fun logout(): Completable =
        api.logout().ignoreElement().onErrorComplete().andThen(clearSession())

    override fun clearSession(): Completable = Completable.fromAction {
        sessions.session = null
        publish(null)
    }

    private fun publish(session: AuthSession?) {
        user.onNext(ValueHolder(session))
    }

    private fun openSession(reply: JsonObject): Single<AuthSession> {
        val session = reply.get("session")?.takeUnless { it.isJsonNull }?.asString
            ?: return Single.error(IllegalStateException("The server opened no session"))
        sessions.session = session
        return fetchUserState().map { it.value ?: throw IllegalStateException("No client for the session") }
    }

    private fun signedIn(reply: JsonObject, isUserCreated: Boolean): Single<AuthProviderContract.AuthResult> =
        if (reply.has("session") && !reply.get("session").isJsonNull) {
            openSession(reply).map { AuthProviderContract.AuthResult.Success(it, isUserCreated) }
        } else {
            Single.just(AuthProviderContract.AuthResult.Error(null))
        }

    private fun parseClient(json: JsonObject): AuthSession {
        fun string(name: String) = json.get(name)?.takeUnless { it.isJsonNull }?.asString
        return AuthSession(
            id = json.get("client_id")?.asLong ?: 0L,
            name = string("name"),
            currencyCode = string("currency"),
            whiteLabel = string("white_label"),
            userType = when (string("type")) {
                "legal" -> UserType.BUSINESS
                "person" -> UserType.PERSON
                else -> null
            },
            notifications = json.getAsJsonArray("notifications")?.map { it.asString }.orEmpty(),
        )
    }
}

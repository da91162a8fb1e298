package ru.mibetec.client.model.auth

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.mibetec.base.utils.ValueHolder
import ru.mibetec.client.model.auth.local.AuthSession
import ru.mibetec.client.model.auth.local.OAuthCredentials
import ru.mibetec.client.model.auth.local.SignUpRequest
import ru.mibetec.client.model.auth.local.SocialSignInRequest

/**
 * Публичный API слоя авторизации.
 */
interface AuthProviderContract {
    /**
     * Offers the same check as isAuthorized in two forms: a stream and an immediate Boolean.
     */
    fun observeAuthState(): Observable<ValueHolder<AuthSession?>>
    fun isAuthorized(): Boolean

    fun observeSession(): Observable<SessionState>
    fun getCurrentUser(): AuthSession?

    /** The signed-in client at each change, starting with the current one. */
    fun observeUser(): Observable<ValueHolder<AuthSession?>>

    /** Sign-ins, sign-outs and refreshes of the client, from now on. */
    fun observeAuthUpdates(): Observable<ValueHolder<AuthSession?>>

    /** The signed-in client as last known, or null. */
    fun getSession(): AuthSession?

    /** Asks the server for the client anew. */
    fun refreshUser(): Single<ValueHolder<AuthSession?>>
    fun isLoggedIn(): Boolean

    fun hasSavedCredentials(): Boolean
    fun getStoredUser(): AuthSession?

    fun sendSmsCode(phone: String, source: SmsRequestSource): Completable
    fun verifySmsCode(phone: String, code: String): Single<AuthResult>

    /** Confirms the phone by its code; a wrong code fails. */
    fun verifyCode(phone: String, code: String): Completable

    fun signUp(
        firstName: String,
        lastName: String?,
        email: String?,
        phone: String?
    ): Single<AuthResult>

    fun signInWithPassword(login: String, password: String): Single<UserResult>

    fun signInWithOAuth(credentials: OAuthCredentials): Single<AuthResult>

    fun loginWithSocial(request: SocialSignInRequest): Single<AuthResult>

    fun signUpWithRequest(request: SignUpRequest): Single<AuthResult>

    /**
     * The result type is left open, so callers get no typed value.
     */
    fun refreshSession(): Single<*>

    fun verifyPhone(phone: String): Single<*>

    fun register(login: String, password: String): Completable

    fun requestPasswordReset(login: String): Completable
    /**
     * Sets the password of the person of [phone] (confirmed by [code], or by a code checked before);
     * with no phone, the password of the person registering with the phone confirmed last.
     */
    fun resetPassword(phone: String?, password: String, code: String? = null): Completable

    /** The password reset is over: the client is read anew. */
    fun completePasswordReset()
    fun confirmEmail(token: String): Completable
    fun changePassword(oldPassword: String, newPassword: String): Completable

    fun fetchCurrentUser(): Observable<UserResult>
    fun fetchUserState(): Single<ValueHolder<AuthSession?>>

    /**
     * Источники отправки SMS-кодов.
     */
    enum class SmsRequestSource(val sourceName: String) {
        // sourceName holds each source's lowercase string, independent of the constant name.
        SIGNUP("signup"),
        CREATE_ORDER("create_order"),
        RECOVER_PASSWORD("recover_password"),
        ACCOUNT_DELETE("account_delete")
    }

    /**
     * Holds either the user or the throwable that prevented getting one.
     */
    sealed class UserResult {
        data class Success(val user: AuthSession) : UserResult()
        data class Error(val throwable: Throwable) : UserResult()
    }

    sealed class AuthResult {
        data class Success(
            val user: AuthSession,
            val isUserCreated: Boolean
        ) : AuthResult()
        /**
         * Unlike UserResult.Error, throwable may be null here, and callers must handle that case.
         */
        data class Error(val throwable: Throwable?) : AuthResult()
    }

    fun logout(): Completable

    fun clearSession(): Completable

}

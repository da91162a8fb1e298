package ru.mibetec.client.model.auth

import io.reactivex.a_2
import io.reactivex.r_2
import io.reactivex.x_2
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
    fun observeAuthState(): r_2<Boolean>
    fun isAuthorized(): Boolean

    fun observeSession(): r_2<SessionState>
    fun getCurrentUser(): AuthSession?
    fun isLoggedIn(): Boolean

    fun hasSavedCredentials(): Boolean
    fun getStoredUser(): AuthSession?

    fun sendSmsCode(phone: String, source: SmsRequestSource): a_2
    fun verifySmsCode(phone: String, code: String): x_2<AuthResult>

    fun signUp(
        firstName: String,
        lastName: String?,
        email: String?,
        phone: String?
    ): x_2<AuthResult>

    fun signInWithPassword(login: String, password: String): x_2<AuthResult>

    fun signInWithOAuth(credentials: OAuthCredentials): x_2<AuthResult>

    fun loginWithSocial(request: SocialSignInRequest): x_2<AuthResult>

    fun signUpWithRequest(request: SignUpRequest): x_2<AuthResult>

    /**
     * The result type is left open, so callers get no typed value.
     */
    fun refreshSession(): x_2<*>

    fun verifyPhone(phone: String): x_2<*>

    fun register(login: String, password: String): a_2

    fun requestPasswordReset(login: String): a_2
    fun resetPassword(login: String, token: String, password: String): a_2
    fun confirmEmail(token: String): a_2
    fun changePassword(oldPassword: String, newPassword: String): a_2

    fun fetchCurrentUser(): r_2<UserResult>
    fun fetchUserState(): r_2<UserResult>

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

    fun logout(): a_2

    fun clearSession(): a_2

}

package ru.mibetec.model.reset_password

/**
 * Представляет состояние UI.
 */
data class ResetPasswordViewState(
    val title: String,
    val phoneNumber: String?,
    val code: String = "",
    val password: String = "",
    val phoneVerified: Boolean = false,
    val resendSmsButtonVisible: Boolean = false,
    val resendRulesTextViewVisible: Boolean = false,
    val resendRules: String = "",
    val passwordError: String = "",
    val showProgress: Boolean = false
)

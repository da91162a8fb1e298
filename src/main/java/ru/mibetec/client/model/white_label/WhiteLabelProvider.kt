package ru.mibetec.client.model.white_label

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
        val user = authProvider.getCurrentUser() ?: return false
        return appConfigProvider.config.shouldShowSenderNameForRecipients && !user.isWhiteLabelDisabled && !isWhiteLabel()
    }
}

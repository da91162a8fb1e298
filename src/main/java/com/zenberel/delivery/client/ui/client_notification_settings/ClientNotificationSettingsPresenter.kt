/*
 * Decides what the notification settings screen shows, based on the sender name emitted by
 * WhiteLabelProvider. onFirstViewAttach sets the static texts and subscribes to sender-name
 * updates. Each update is stored in senderName and re-rendered by refreshView. A switch change
 * either goes to the provider as a request, with a progress indicator, or opens the editor dialog.
 * Failed requests show an error and then call refreshView, which puts the switch back to match the
 * stored sender name.
 */
package com.zenberel.delivery.client.ui.client_notification_settings

import currency.CurrencyFormatProvider
import app.resources.StringIds
import ru.mibetec.base.model.network.error.ApiErrorType
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.mvp.BaseMvpPresenter
import ru.mibetec.client.model.white_label.WhiteLabelProvider
import ru.mibetec.client.ui.white_label.WhiteLabelSignatureResult
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.properties.AnalyticsUserProperties
import ru.mibetec.model.appconfig.AppConfigProvider2
import schedulers.AppSchedulers
import ru.mibetec.base.strings.StringProvider

class ClientNotificationSettingsPresenter(
    private val whitelabelProvider: WhiteLabelProvider,
    private val appConfigProvider: AppConfigProvider2,
    private val resourcesWrapper: StringProvider,
    private val currencyFormatProvider: CurrencyFormatProvider
) : BaseMvpPresenter<ClientNotificationSettingsView>() {

    /**
     * The last name emitted by the provider. Null or blank means no sender name is set.
     */
    private var senderName: String? = null

    /**
     * With no name, the switch is unchecked and the SMS fee text is built from the app config.
     * With a name, the switch is checked, the description quotes the name and an edit link is
     * appended. showDescription has to come before appendLinkText, because the link is added to
     * the current text.
     */
    private fun refreshView() {
        if (senderName.isNullOrBlank()) {
            viewState.setSwitchChecked(false)
            viewState.showDescription(
                resourcesWrapper.formatString(
                    StringIds.notification_settings_sms_fee_description,
                    mapOf("sms_fee" to currencyFormatProvider.formatter.format(appConfigProvider.config.settings.currency))
                )
            )
        } else {
            viewState.setSwitchChecked(true)
            viewState.showDescription(
                resourcesWrapper.formatString(
                    StringIds.notification_settings_sender_name_description,
                    mapOf("sender_name_for_recipients" to senderName!!)
                )
            )
            viewState.appendLinkText(resourcesWrapper.getString(StringIds.notification_settings_edit))
        }
    }

    fun closeScreen() {
        viewState.closeScreen()
    }

    fun openWhitelabelDialog() {
        viewState.openWhitelabelDialog(senderName)
    }

    fun onWhitelabelSelected(result: WhiteLabelSignatureResult) {
        refreshView()
        viewState.dismissWhitelabelDialog()
    }

    /**
     * Any change while a sender name exists, and any uncheck, is sent to the provider. Checking
     * the switch with no sender name opens the editor instead, and the switch stays checked until
     * refreshView runs.
     */
    fun onWhitelabelSwitchChanged(isChecked: Boolean) {
        if (!senderName.isNullOrBlank() || !isChecked) {
            val disposable = whitelabelProvider.fetchWhitelabel("")
                .subscribeOn(AppSchedulers.io()).observeOn(AppSchedulers.ui())
                .doOnSubscribe { viewState.showProgress() }
                .doFinally { viewState.hideProgress() }
                .subscribe(
                    { result ->
                        if (!result.isSuccess) {
                            // A failed result can carry both names and error types. For example,
                            // if errorTypes contains INVALID_PARAMETERS and one other type, the
                            // message holds the localized names plus one error text, joined by
                            // commas.
                            val errors = result.names
                                .map(resourcesWrapper::getLocalizedString)
                            val fieldErrors = result.errorTypes
                                .filterNot { it == ApiErrorType.INVALID_PARAMETERS }
                                .map { resourcesWrapper.getErrorText(it.name) }
                            viewState.showError(
                                (errors + fieldErrors).joinToString()
                            )
                            refreshView()
                        } else {
                            // Only the success path records the analytics property. It does not
                            // call refreshView, because the switch already shows the user's
                            // choice.
                            Analytics.setUserProperty(AnalyticsUserProperties.SettingsWhiteLabelUserProperty(false))
                        }
                    },
                    { e ->
                        val type = (e as? ApiException)?.apiErrors?.firstOrNull()?.type
                            ?: ApiErrorType.UNEXPECTED_ERROR
                        viewState.showError(resourcesWrapper.getErrorText(type.name))
                        refreshView()
                    }
                )
            disposable.addDisposable()
        } else {
            viewState.openWhitelabelDialog(senderName)
        }
    }

    fun onWhitelabelDismissed() {
        refreshView()
    }

    override fun onFirstViewAttach() {
        viewState.setTitle(resourcesWrapper.getString(StringIds.notification_settings_title))
        viewState.setSubtitle(resourcesWrapper.getString(StringIds.notification_settings_subtitle))

        // Only the first component of each emitted value is used. Every emission, including the
        // first, re-renders the whole state on the UI scheduler.
        val disposable = whitelabelProvider.getSenderNameObservable()
            .observeOn(AppSchedulers.ui())
            .subscribe { (senderName, _) ->
                this.senderName = senderName
                refreshView()
            }
        disposable.addDisposable()
    }
}

/*
 * Drives a ProfileView between attachView and detachView. attachView sets the fixed texts, draws
 * the current session and subscribes to auth updates; detachView disposes every subscription and
 * drops the view. Every redraw goes through showSession, which rebuilds the user info, the balance
 * and the whole row list, so an update or a successful refresh replaces the screen rather than
 * patching it. Row clicks and outside callers share open(), which maps a row type to one view
 * call. Rx results are observed on the Android main thread.
 */
package com.zenberel.delivery.client.ui.profile.authorized

import com.zenberel.delivery.client.R
import config.DebugSettings
import currency.CurrencyFormatProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import profileitems.ProfileItemViewModel
import profileitems.ProfileItemViewModel.Type
import ru.mibetec.base.strings.StringProvider
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.client.model.auth.local.AuthSession
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.region.Region2

/**
 * Leads the profile screen of the signed-in client: who they are, their balance and the rows that
 * open the profile's screens. Pulling the screen (or the error button) reloads the client from the
 * server; logging out asks first.
 */
class ProfilePresenter(
    private val authProvider: AuthProviderContract,
    private val regionProvider: Region2,
    private val appConfig: AppConfigProvider2,
    private val currencyFormatProvider: CurrencyFormatProvider,
    private val stringProvider: StringProvider,
) {
    /**
     * This is null outside attach and detach. Each use goes through ?. or an early return, so
     * calls made while detached do nothing.
     */
    private var view: ProfileView? = null
    /**
     * Holds the auth-update, refresh and logout subscriptions. clear() in detachView disposes them
     * but leaves the container usable for the next attachView.
     */
    private val disposables = CompositeDisposable()

    fun attachView(view: ProfileView) {
        this.view = view
        view.setTitleText(stringProvider.getString(R.string.profile_title))
        view.setActionText(stringProvider.getString(R.string.topUpAction))
        // The error text is set once here and is only shown or hidden later. It starts hidden.
        view.setErrorMessage(stringProvider.getString(R.string.profile_refresh_error))
        view.hideErrorMessage()
        view.enableRefresh()
        // Draws the cached user at once, so the screen has content without waiting for the update
        // stream.
        showSession(authProvider.getCurrentUser())
        disposables.add(
            authProvider.observeAuthUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showSession(it.value) }, {})
        )
    }

    fun detachView() {
        disposables.clear()
        view = null
    }

    private fun showSession(session: AuthSession?) {
        val view = view ?: return
        // The second line is the phone if there is one, otherwise the email, otherwise empty. A
        // null session gives two empty strings.
        view.setUserInfo(session?.name.orEmpty(), session?.phone ?: session?.email.orEmpty())
        val balance = session?.balance
        // A missing balance hides the balance view. A present one is formatted by the currency
        // format and shown with a null second argument.
        if (balance != null) {
            view.showBalance(currencyFormatProvider.get().formatMoney(balance.amount), null)
            view.setSubtitle(stringProvider.getString(R.string.profile_balance_label))
        } else {
            view.hideBalance()
        }
        view.showItems(items())
    }

    /**
     * Public, so callers can match a path against the row types. The list order is the screen
     * order. Notification center appears only when the config enables it, help only when a help
     * URL is set, and test utils only when debug settings are on. Region is the one row with a
     * value: the current region's name, or null when the region id is not found. Logout is always
     * last.
     */
    fun items(): List<ProfileItemViewModel> {
        val items = mutableListOf(
            item(Type.PERSONAL_DATA, R.string.personal_data_title, R.drawable.ic_profile),
            item(Type.PAYMENT_METHODS, R.string.paymentMethodsProfileTitle, R.drawable.card),
            item(Type.NOTIFICATION_SETTINGS, R.string.notification_settings_title, R.drawable.icon_notifications),
        )
        if (appConfig.config.isNotificationCenterEnabled) {
            items += item(Type.NOTIFICATION_CENTER, R.string.profile_item_notification_center, R.drawable.icon_notifications)
        }
        items += item(Type.STATISTICS, R.string.profile_item_statistics, R.drawable.ic_star)
        items += ProfileItemViewModel(
            Type.REGION, stringProvider.getString(R.string.pick_region),
            regionProvider.findRegion(regionProvider.regionsResource.currentRegionId)?.name, R.drawable.ic_location_pin_side
        )
        if (appConfig.config.helpUrl != null) {
            items += item(Type.HELP, R.string.profile_help_page_title, R.drawable.ic_alert)
        }
        items += item(Type.ABOUT, R.string.info_about, R.drawable.ic_alert)
        if (DebugSettings.isDebugEnabled()) {
            items += item(Type.TEST_UTILS, R.string.profile_item_test_utils, R.drawable.ic_alert)
        }
        items += item(Type.LOGOUT, R.string.logout, R.drawable.ic_arrow_back)
        return items
    }

    /**
     * Plain rows carry no value text.
     */
    private fun item(type: Type, title: Int, icon: Int) =
        ProfileItemViewModel(type, stringProvider.getString(title), null, icon)

    fun onItemClicked(item: ProfileItemViewModel) {
        // A click while detached is dropped.
        view?.let { open(item.type, it) }
    }

    /** Opens the profile's screen of [type] on [view]. */
    fun open(type: Type, view: ProfileView) {
        when (type) {
            Type.PERSONAL_DATA -> view.openPersonalData()
            Type.PAYMENT_METHODS -> view.openPaymentMethods()
            Type.NOTIFICATION_SETTINGS -> view.openNotificationSettings()
            Type.NOTIFICATION_CENTER -> view.openNotificationCenter()
            Type.STATISTICS -> view.openStatistics()
            Type.REGION -> view.openSelectRegion()
            Type.ABOUT -> view.talkAbout()
            // The URL is read again when the row is clicked. If the config no longer has one, the
            // click does nothing.
            Type.HELP -> appConfig.config.helpUrl?.let { view.openHelpPage(it) }
            Type.TEST_UTILS -> view.openTestUtils()
            // This only asks for confirmation; the sign-out runs from onLogoutConfirmed.
            Type.LOGOUT -> view.showLogoutConfirmation(
                stringProvider.getString(R.string.logout),
                stringProvider.getString(R.string.are_you_sure_to_logout),
                stringProvider.getString(R.string.logout),
                stringProvider.getString(R.string.no)
            )
        }
    }

    fun onFirstActionClicked() {
        view?.openTopUp()
    }

    /**
     * Behaves exactly like a pull to refresh.
     */
    fun onSecondActionClicked() {
        onRefresh()
    }

    fun onRefresh() {
        // The old error is hidden before the request, so a retry starts clean. Both outcomes stop
        // the spinner, and only a failure shows the error again.
        view?.hideErrorMessage()
        disposables.add(
            authProvider.refreshUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ holder ->
                    view?.stopRefreshing()
                    // The refreshed user redraws the whole screen through showSession.
                    showSession(holder.value)
                }, {
                    view?.stopRefreshing()
                    view?.showErrorMessage()
                })
        )
    }

    fun onLogoutConfirmed() {
        // Touches stay blocked and refresh stays disabled while the sign-out runs.
        view?.blockTouches()
        view?.disableRefresh()
        disposables.add(
            authProvider.logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success only unblocks touches and leaves refresh disabled.
                    view?.unblockTouches()
                }, {
                    // Failure restores touches and refresh and shows the screen's error text.
                    view?.unblockTouches()
                    view?.enableRefresh()
                    view?.showErrorMessage()
                })
        )
    }
}

/*
 * Everything the profile presenter asks of the screen. Fixed texts are set once on attach. User
 * info, balance and rows are redrawn on each session change. Touches and refresh are locked around
 * reloads and logout. Each profile row has its own open call.
 */
package com.zenberel.delivery.client.ui.profile.authorized

import profileitems.ProfileItemViewModel

/**
 * The profile screen of a client who is logged in, as its presenter drives it.
 */
interface ProfileView {
    fun setUserInfo(userTitle: String, userContact: String)
    fun setTitleText(text: String)
    fun showItems(items: List<ProfileItemViewModel>)
    /**
     * ProfilePresenter always passes null as the second balance.
     */
    fun showBalance(currentBalance: String, secondaryBalance: String?)
    fun hideBalance()
    fun setSubtitle(text: String)
    fun setActionText(text: String)
    fun showErrorMessage()
    fun hideErrorMessage()
    fun setErrorMessage(text: String)
    fun showLogoutConfirmation(title: String, text: String, positiveText: String, negativeText: String)
    fun blockTouches()
    fun unblockTouches()
    fun disableRefresh()
    fun enableRefresh()
    fun stopRefreshing()
    fun openHelpPage(url: String)
    fun openWebPage(url: String)
    fun talkAbout()
    fun openPaymentMethods()
    fun openTopUp()
    fun openPersonalData()
    fun openNotificationSettings()
    fun openTestUtils()
    fun openStatistics()
    fun openSelectRegion()
    fun openNotificationCenter()
}

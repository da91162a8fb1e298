/*
 * Acts as a passive profile view driven by ProfilePresenter. Button taps, list item clicks and
 * pull-to-refresh are forwarded to the presenter, which calls back the ProfileView methods to fill
 * the toolbar, balance, item list and error button and to open other screens. The presenter is
 * attached in onResume and detached in onPause, so its callbacks arrive only while the fragment is
 * resumed. By then onViewCreated has already built the adapter that showItems needs. The presenter
 * field must be assigned from outside before onViewCreated runs.
 */
package com.zenberel.delivery.client.ui.profile.authorized

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenberel.delivery.client.ui.BaseFragment
import com.zenberel.delivery.client.ui.about.AboutActivity
import com.zenberel.delivery.client.ui.client_notification_settings.ClientNotificationSettingsActivity
import com.zenberel.delivery.client.ui.notification_center.NotificationCenterActivity
import com.zenberel.delivery.client.ui.orders.edit.WebProfileActivity
import com.zenberel.delivery.client.ui.payment.payment_method.PaymentMethodsProfileActivity
import com.zenberel.delivery.client.ui.profile.ProfileActivity
import com.zenberel.delivery.client.ui.select_region.SelectRegionActivity
import com.zenberel.delivery.client.ui.statistics.StatisticsActivity
import com.zenberel.delivery.client.ui.test_utils.TestUtilsActivity
import com.zenberel.delivery.client.ui.top_up.TopUpBalanceActivity
import databinding.ProfileFragmentBinding
import profileadapter.ProfileItemsAdapter
import profileitems.ProfileItemViewModel
import res.Fonts
import res.Strings
import res.Styles
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.utils.dip
import ru.mibetec.base.utils.showAlert
import ru.mibetec.base.utils.viewBinding

class ProfileFragment: BaseFragment(), ProfileView {
    private val binding by viewBinding(ProfileFragmentBinding::inflate)

    override fun getAnalyticsScreenName(): String = "profile_screen"

    lateinit var presenter: ProfilePresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): CoordinatorLayout {
        return binding.root
    }

    private lateinit var adapter: ProfileItemsAdapter
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bound reference captures the presenter instance current at this point, so assigning
        // a new presenter later does not change where item clicks go.
        adapter = ProfileItemsAdapter(presenter::onItemClicked)

        binding.profileItems.adapter = adapter
        binding.profileItems.layoutManager = LinearLayoutManager(requireContext())

        // The function references take the clicked View to fit the click listener signature, and
        // the handlers ignore it.
        binding.firstActionButton.setOnClickListener(::onFirstButtonClick)
        binding.secondActionButton.setOnClickListener(::onSecondButtonClick)

        // The refresh indicator runs from 0 to 48 dp, converted to pixels by dip.
        binding.mainContent.setProgressViewOffset(true, 0.dip, 48.dip)
        binding.mainContent.setOnRefreshListener(::onRefresh)

        // One font serves both the expanded and the collapsed title. The collapsed typeface is set
        // after the text appearance so that it takes precedence over any font the style sets.
        val typeface = ResourcesCompat.getFont(requireContext(), Fonts.toolbarTitle)
        binding.toolbarLayout.setExpandedTitleTypeface(typeface)
        binding.toolbarLayout.setCollapsedTitleTextAppearance(Styles.collapsedToolbarTitle)
        binding.toolbarLayout.setCollapsedTitleTypeface(typeface)
    }

    override fun setUserInfo(userTitle: String, userContact: String) {
        // The user title goes to the collapsing toolbar title, which uses the typeface set in
        // onViewCreated.
        binding.toolbarLayout.title = userTitle
        binding.userContact.setText(userContact)
    }

    override fun setTitleText(text: String) {
        binding.titleText.setText(text)
    }

    override fun showItems(items: List<ProfileItemViewModel>) {
        adapter.setItems(items)
    }

    override fun openHelpPage(url: String) {
        val intent = Intent(requireContext(), WebProfileActivity::class.java)
        // Uses the same target and extras as openWebPage and differs only in the title string
        // resource.
        intent.putExtra("TITLE_EXTRA_EXTRA", resources.getString(Strings.helpPageTitle))
        intent.putExtra("URL_EXTRA", url)
        requireContext().startActivity(intent)
    }

    override fun showLogoutConfirmation(
        title: String,
        text: String,
        positiveText: String,
        negativeText: String
    ) {
        // Only the primary option carries a callback, so choosing the negative option makes no
        // presenter call.
        showAlert(
            title = title,
            message = text,
            primaryOption = AlertMessageOption(positiveText, style = AlertMessageOption.Style.PRIMARY) {
                presenter.onLogoutConfirmed()
            },
            secondaryOption = AlertMessageOption(negativeText, style = AlertMessageOption.Style.FLAT)
        )
    }

    override fun showErrorMessage() {
        // The second action button doubles as the error message. GONE in hideErrorMessage removes
        // it from the layout instead of leaving a gap.
        binding.secondActionButton.visibility = View.VISIBLE
    }

    override fun hideErrorMessage() {
        binding.secondActionButton.visibility = View.GONE
    }

    override fun setErrorMessage(text: String) {
        binding.secondActionButton.setText(text)
    }

    override fun talkAbout() {
        val intent = Intent(requireContext(), AboutActivity::class.java)
        startActivity(intent)
    }

    override fun openWebPage(url: String) {
        val intent = Intent(requireContext(), WebProfileActivity::class.java)
        intent.putExtra("TITLE_EXTRA_EXTRA", resources.getString(Strings.webPageTitle))
        intent.putExtra("URL_EXTRA", url)
        requireContext().startActivity(intent)
    }

    override fun blockTouches() {
        binding.contentContainer.setBlockTouches(true)
    }

    override fun unblockTouches() {
        binding.contentContainer.setBlockTouches(false)
    }

    override fun showBalance(currentBalance: String, secondaryBalance: String?) {
        binding.subtitlesContainer.visibility = View.VISIBLE
        binding.toolbarButton.text = currentBalance
        // A null secondary balance hides both subtitle views, so text set through setSubtitle
        // shows only while a secondary balance is present. For example, showBalance("100", null)
        // after setSubtitle("x") leaves only "100" visible.
        if (secondaryBalance != null) {
            binding.toolbarButtonSubtitle.visibility = View.VISIBLE
            binding.toolbarButtonSubtitleSubtitle.visibility = View.VISIBLE
            binding.toolbarButtonSubtitleSubtitle.text = secondaryBalance
        } else {
            binding.toolbarButtonSubtitle.visibility = View.GONE
            binding.toolbarButtonSubtitleSubtitle.visibility = View.GONE
        }
    }

    override fun hideBalance() {
        // Hides the whole container but leaves its texts in place.
        binding.subtitlesContainer.visibility = View.GONE
    }

    override fun setSubtitle(text: String) {
        binding.toolbarButtonSubtitle.text = text
    }

    override fun setActionText(text: String) {
        binding.firstActionButton.setText(text)
    }

    override fun disableRefresh() {
        // Turns off the pull gesture. stopRefreshing separately clears an indicator that is
        // already running.
        binding.mainContent.setEnabled(false)
    }

    override fun enableRefresh() {
        binding.mainContent.setEnabled(true)
    }

    override fun stopRefreshing() {
        binding.mainContent.setRefreshing(false)
    }

    override fun openPaymentMethods() {
        val intent = Intent(context, PaymentMethodsProfileActivity::class.java)
        requireContext().startActivity(intent)
    }

    override fun openTopUp() {
        val intent = Intent(requireContext(), TopUpBalanceActivity::class.java)
        requireContext().startActivity(intent)
    }

    override fun openPersonalData() {
        // Passes PERSONAL_DATA's ordinal, 0, which ProfileActivity turns back into the enum
        // through values()[0].
        val intent = Intent(activity, ProfileActivity::class.java)
        intent.putExtra(
            ProfileActivity.fragmentTypeKey,
            ProfileActivity.ProfileFragmentType.PERSONAL_DATA.ordinal
        )
        startActivity(intent)
    }

    override fun openNotificationSettings() {
        ClientNotificationSettingsActivity.launch(requireContext())
    }

    override fun openTestUtils() {
        TestUtilsActivity.launch(requireContext())
    }

    override fun openStatistics() {
        val intent = Intent(context, StatisticsActivity::class.java)
        requireContext().startActivity(intent)
    }

    override fun onPause() {
        super.onPause()
        // Detaching here stops presenter callbacks while the fragment is paused. onResume
        // reattaches, so the presenter gets attachView again every time the screen returns.
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
    }

    private fun onFirstButtonClick(view: View) {
        presenter.onFirstActionClicked()
    }

    private fun onSecondButtonClick(view: View) {
        presenter.onSecondActionClicked()
    }

    private fun onRefresh() {
        presenter.onRefresh()
    }

    override fun openSelectRegion() {
        SelectRegionActivity.launch(requireContext(), false, true)
    }

    override fun openNotificationCenter() {
        NotificationCenterActivity.start(requireContext())
    }

    companion object {
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }
}

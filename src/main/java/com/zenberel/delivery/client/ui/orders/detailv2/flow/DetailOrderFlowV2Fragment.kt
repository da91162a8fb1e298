/*
 * Shows the detail screen of one order as the view side of DetailOrderFlowV2Presenter. The
 * presenter decides what happens and calls the view methods here, which open bottom-sheet panels,
 * dialogs, snackbars and other activities. Panels live in the child fragment manager and are found
 * again by tag, so the show and hide calls for a panel must use the same tag. The order id and two
 * flags are read from the argument bundle that create builds. The order is reloaded on every
 * resume and after a matching activity result, and choices made in dialogs and child panels are
 * passed back to the presenter.
 */
package com.zenberel.delivery.client.ui.orders.detailv2.flow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.client.databinding.FragmentDetailOrderFlowV2Binding
import com.zenberel.delivery.client.model.document.DocumentHelper
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderActivity
import com.zenberel.delivery.client.ui.orders.detail.PhotoActivity
import com.zenberel.delivery.client.ui.permission_dialog.notification.CallerType
import com.zenberel.delivery.client.ui.permission_dialog.notification.NotificationPermissionFragment
import com.zenberel.delivery.client.ui.service.ServiceActivity
import com.zenberel.delivery.client.ui.tracking_link_ui.AddressesFragment
import com.zenberel.delivery.client.ui.tracking_link_ui.AddressesView
import java.io.File
import javax.inject.Inject
import moxy.ktx.MoxyKtxDelegate
import app.resources.ResourceIds2
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.ui.base.Screen
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment
import ru.mibetec.base.utils.ItemCodeDialog
import ru.mibetec.base.utils.setGone
import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.showAlert
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.client.ui.nps_survey.NpsSurveyFragment
import ru.mibetec.client.ui.white_label.WhiteLabelSignatureFragment
import ru.mibetec.client.ui.white_label.WhiteLabelSignatureView
import ru.mibetec.client.ui.white_label.promotion.WhiteLabelPromotionFragment
import ru.mibetec.model.appconfig.server.local.NpsSurvey
import ru.mibetec.model.compose_order.local.ComposeOrderOrigin
import ru.mibetec.model.order.local.Order
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * Acts as both the order-detail view and the AddressesView, so address callbacks land on this same
 * fragment.
 */
class DetailOrderFlowV2Fragment : BaseMoxyFlowFragment<DetailOrderFlowV2Presenter>(), DetailOrderFlowV2View, AddressesView {

    //region Presenter
    override val presenter: DetailOrderFlowV2Presenter by MoxyKtxDelegate(
        mvpDelegate,
        DetailOrderFlowV2Presenter::class.java.name + ".presenter"
    ) {
        // Runs only when the delegate has no presenter stored under the key built from the class
        // name plus ".presenter".
        presenterProvider.get()
    }
    //endregion

    //region Params
    private val binding by viewBinding(FragmentDetailOrderFlowV2Binding::inflate)

    /**
     * Read lazily from the arguments; requireArguments throws if no bundle was set, and a missing
     * key yields id 0.
     */
    val orderId: Order.Id by lazy { Order.Id(requireArguments().getLong(ORDER_ID)) }
    /**
     * A missing key reads as false, as does the flag below.
     */
    val popupsAllowed: Boolean by lazy { requireArguments().getBoolean(POPUPS_ALLOWED) }
    val toMessages: Boolean by lazy { requireArguments().getBoolean(SHOULD_OPEN_MESSAGES) }

    /**
     * Turns each AdditionalAction into the label shown in the item dialog; it must be injected
     * before showAdditionalActionsDialog runs.
     */
    @Inject
    lateinit var additonalActionsMapper: AdditionalActionTextSource
    //endregion

    //region Utils
    private var lastScreenTag: String? = null

    /**
     * Kept apart from lastScreenTag: showTopScreen writes this one and showScreen writes the
     * other. Each holds only the newest tag, so an earlier sheet shown the same way can no longer
     * be closed through hideTopScreen or hideLastScreen.
     */
    private var currentScreenTag: String? = null

    /**
     * Yields null when no tag is stored, no fragment has the tag, or the fragment is not a
     * TrivialBottomPanelFlowFragment; the hide methods then do nothing.
     */
    fun currentScreenSheet() = currentScreenTag?.let {
        childFragmentManager.findFragmentByTag(it) as? TrivialBottomPanelFlowFragment
    }

    fun lastScreenSheet() = lastScreenTag?.let {
        childFragmentManager.findFragmentByTag(it) as? TrivialBottomPanelFlowFragment
    }

    /**
     * Found by a fixed tag, so only the sheet shown by showWhiteLabelPromotion is matched.
     */
    private fun whiteLabelPromotionSheet(): TrivialBottomPanelFlowFragment? =
        childFragmentManager.findFragmentByTag(TAG_WHITE_LABEL_PROMOTION) as? TrivialBottomPanelFlowFragment

    private fun whiteLabelSignatureSheet(): TrivialBottomPanelFlowFragment? =
        childFragmentManager.findFragmentByTag(TAG_WHITE_LABEL_SIGNATURE) as? TrivialBottomPanelFlowFragment

    override fun getLayoutId() = ResourceIds2.detailOrderFlowLayout
    //endregion

    //region DetailOrderFlowV2View
    override fun openUrl(imageUrl: String) {
        // Throws if the fragment is no longer attached.
        val appContext = requireContext()
        PhotoActivity.start(appContext, imageUrl)
    }

    override fun showLoading() {
        binding.orderProgressBar.setVisible()
    }

    override fun hideLoading() {
        binding.orderProgressBar.setGone()
    }

    override fun showSuccess(message: String) {
        SnackbarPlus.make(requireActivity(), SnackbarPlus.Style.SUCCESS, message).show()
    }

    override fun showError(message: String) {
        SnackbarPlus.make(requireActivity(), SnackbarPlus.Style.ERROR, message).show()
    }

    override fun showAlertMessage(title: String, message: String, buttonText: String) {
        showAlert(
            title = title, message = message, gravity = Gravity.START, primaryOption = AlertMessageOption(
                text = buttonText,
                style = AlertMessageOption.Style.PRIMARY
            )
        )
    }

    /**
     * The tag is stored before showing, so hideLastScreen can find this sheet later.
     */
    override fun showScreen(screen: Screen) {
        lastScreenTag = screen.tag
        screen.createFragment(childFragmentManager.fragmentFactory)
            .show(childFragmentManager, screen.tag)
    }

    /**
     * The tag was assigned on the line above, so the non-null assertion cannot fail here.
     */
    override fun showTopScreen(screen: Screen) {
        currentScreenTag = screen.tag
        screen.createFragment(childFragmentManager.fragmentFactory)
            .show(childFragmentManager, currentScreenTag!!)
    }

    override fun hideTopScreen() {
        currentScreenSheet()?.close()
    }

    override fun hideLastScreen() {
        lastScreenSheet()?.close()
    }

    override fun hideWhiteLabelPromotion() {
        whiteLabelPromotionSheet()?.close()
    }

    override fun hideWhiteLabelSignature() {
        whiteLabelSignatureSheet()?.close()
    }

    /**
     * Labels are mapped in list order, so the dialog index points back to the same action. For
     * example, tapping the second label gives index 1 and sends additionalActionItems[1] to the
     * presenter.
     */
    override fun showAdditionalActionsDialog(additionalActionItems: List<AdditionalAction>) {
        ItemCodeDialog(requireContext(),
            additionalActionItems.map { additonalActionsMapper.map(it) }
        ) { index ->
            presenter.onAdditionalActionSelected(additionalActionItems[index])
        }.show()
    }

    /**
     * FILL height mode makes the signature panel take the full sheet height. It is shown under
     * TAG_WHITE_LABEL_SIGNATURE so hideWhiteLabelSignature can close it.
     */
    override fun showWhiteLabelSignature(order: Order) {
        TrivialBottomPanelFlowFragment.newInstance(
            showFragment = {
                FragmentScreen {
                    WhiteLabelSignatureFragment.newInstance(
                        showContext = WhiteLabelSignatureView.ShowContext.Order(order.id)
                    )
                }
            },
            heightMode = TrivialBottomPanelFlowFragment.HeightMode.FILL
        ).show(childFragmentManager, TAG_WHITE_LABEL_SIGNATURE)
    }

    override fun showWhiteLabelPromotion() {
        TrivialBottomPanelFlowFragment.newInstance(
            showFragment = {
                FragmentScreen {
                    // The promotion result goes straight to the presenter, which decides the next
                    // step.
                    WhiteLabelPromotionFragment.newInstance { result ->
                        presenter.onWhiteLabelPromotionResult(result)
                    }
                }
            },
        ).show(childFragmentManager, TAG_WHITE_LABEL_PROMOTION)
    }

    override fun openFile(file: File) {
        DocumentHelper.openDocument(requireContext(), file)
    }

    /**
     * Uses WRAP height and can be dismissed by the user. Its tag is a literal with no matching
     * hide method in this class.
     */
    override fun showNotificationPermissionDialog() {
        TrivialBottomPanelFlowFragment.newInstance(
            showFragment = {
                FragmentScreen {
                    NotificationPermissionFragment.newInstance(CallerType.DETAILS_ORDERS_FRAGMENT)
                }
            },
            heightMode = TrivialBottomPanelFlowFragment.HeightMode.WRAP,
            isCancellable = true
        ).show(childFragmentManager, "notificationPermissionFragment")
    }

    override fun editOrder(order: Order) {
        ComposeOrderActivity.start(
            context = requireContext(),
            origin = ComposeOrderOrigin.EDIT,
            order = order
        )
    }

    override fun editOrderAgain(order: Order) {
        ComposeOrderActivity.start(
            context = requireContext(),
            origin = ComposeOrderOrigin.CLONE,
            order = order
        )
    }

    /**
     * ServiceActivity receives the enum ordinal and the raw long order id as extras.
     */
    override fun openRateService() {
        val intent = Intent(context, ServiceActivity::class.java)
        intent.putExtra("SERVICE_TYPE", ServiceActivity.ServiceType.RATE_SERVICE.ordinal)
        intent.putExtra("ORDER_ID", orderId.value)
        requireContext().startActivity(intent)
    }

    override fun shareLink(link: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, link)
        sendIntent.type = "text/plain"

        // A null chooser title leaves the system default.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    /**
     * Shown through AddressesFragment's own helper with this fragment as host.
     */
    override fun showAddresses(addressItems: List<AddressItem>) {
        AddressesFragment.show(this, TAG_ADDRESSES, addressItems)
    }

    /**
     * The orderId parameter is passed as given and is not the orderId field.
     */
    override fun showNpsSurvey(npsSurvey: NpsSurvey, orderId: Long) {
        NpsSurveyFragment.show(this, TAG_NPS_SURVEY, orderId, npsSurvey.data)
    }

    /**
     * Forwards the chosen index unchanged.
     */
    override fun onItemCodeSelected(index: Int) {
        presenter.onItemCodeSelected(index)
    }
    //endregion

    //region Factory
    companion object Factory {
        private const val TAG_NPS_SURVEY = "NpsSurveyFragment"

        private const val ORDER_ID = "orderId"
        private const val POPUPS_ALLOWED = "popupsAllowed"
        private const val SHOULD_OPEN_MESSAGES = "shouldOpenMessages"

        /**
         * Compared against requestCode in onActivityResult.
         */
        private const val REQUEST_CODE = 1

        private const val TAG_WHITE_LABEL_PROMOTION = "WhiteLabelPromotionFragment"
        private const val TAG_WHITE_LABEL_SIGNATURE = "WhiteLabelSignatureFragment"
        private const val TAG_ADDRESSES = "AddressesFragment"

        /**
         * Puts the id and both flags into the arguments, where the lazy properties read them back
         * after recreation.
         */
        fun create(orderId: Long, popupsAllowed: Boolean, shouldOpenMessages: Boolean): DetailOrderFlowV2Fragment {
            val fragment = DetailOrderFlowV2Fragment()
            fragment.arguments = Bundle().apply {
                putLong(ORDER_ID, orderId)
                putBoolean(POPUPS_ALLOWED, popupsAllowed)
                putBoolean(SHOULD_OPEN_MESSAGES, shouldOpenMessages)
            }
            return fragment
        }
    }
    //endregion

    //region Flow
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        // Registered in onCreate so that signature results are routed to the presenter.
        WhiteLabelSignatureFragment.setResultListener(this) { result -> presenter.onWhiteLabelSignatureResult(result) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view binding delegate inflates the layout; this method only returns its root.
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both conditions must hold. For example, requestCode 1 with RESULT_OK refreshes the
        // order, while RESULT_CANCELED or any other code does nothing here.
        if ((requestCode == REQUEST_CODE) && (resultCode == Activity.RESULT_OK)) {
            presenter.refreshOrder()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on each resume means edits made in activities started from here, such as
        // ComposeOrderActivity, show up when the user comes back.
        presenter.refreshOrder()
    }
    //endregion
}

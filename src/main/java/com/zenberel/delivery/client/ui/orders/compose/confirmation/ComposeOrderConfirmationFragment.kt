/*
 * Runs the order confirmation screen as a passive Moxy view: every tap, back press and external
 * result goes to ComposeOrderConfirmationPresenter, and the presenter drives the screen back
 * through the ComposeOrderConfirmationView methods. The presenter fills in the rows, price,
 * agreement text and button title, and switches between the loading, content and continue-progress
 * states. Results from other flows come back through two channels: phone validation uses
 * startActivityForResult with request code 888, and payment uses the PaymentSystemFragment result
 * listener registered in onViewCreated. The only mutable state is the delayed-loading timer in
 * disposable. Callers must create the screen through newInstance with a target that implements
 * ParameterErrorListener.
 */
package com.zenberel.delivery.client.ui.orders.compose.confirmation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenberel.delivery.client.databinding.ComposeOrderConfirmationFragmentBinding
import com.zenberel.delivery.client.payment_system_ui.PaymentSystemFragment
import com.zenberel.delivery.client.payment_system_ui.PaymentSystemView
import com.zenberel.delivery.client.ui.orders.compose.trucks.TrucksErrorCallback
import com.zenberel.delivery.client.ui.orders.compose.trucks.TrucksErrorScreen
import com.zenberel.delivery.client.ui.payment.Cvv2UpdateDialogFragment
import com.zenberel.delivery.client.ui.phone_number_validation.PhoneNumberValidationActivity
import com.zenberel.delivery.client.ui.survey.StandaloneSurveyActivity
import com.zenberel.delivery.client.ui.top_up.TopUpBalanceActivity
import com.zenberel.utils.hideAnimated
import com.zenberel.utils.showAnimated
import app.resources.DrawableIds
import app.resources.StringIds
import io.reactivex.disposables.Disposable
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.utils.setOnLinkClickListener
import ru.mibetec.base.utils.showAlertMessage
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.Trucks404BackToOrderTappedEvent
import ru.mibetec.model.analytics.events.Trucks404CloseTappedEvent
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.survey.local.Survey
import logging.logError
import schedulers.AppSchedulers
import io.reactivex.Completable
import com.zenberel.delivery.client.ui.BaseFragment
import orderdetail.DetailOrderIntentFactory
import ru.mibetec.base.strings.StringProvider

class ComposeOrderConfirmationFragment :
    BaseFragment(),
    ComposeOrderConfirmationView,
    TrucksErrorCallback {
    companion object {
        /**
         * Sets the target fragment with request code 0. On a successful finish, finishWithResult
         * casts that target to ParameterErrorListener, so the target passed here must implement
         * that interface.
         */
        fun newInstance(target: Fragment): ComposeOrderConfirmationFragment = ComposeOrderConfirmationFragment().apply {
            setTargetFragment(target, 0)
        }
    }

    /**
     * Implemented by the target fragment. It is called only after a successful finish, once the
     * screen has already navigated back.
     */
    interface ParameterErrorListener {
        fun showParameterError()
    }

    @Inject
    lateinit var presenterProvider: Provider<ComposeOrderConfirmationPresenter>

    @Inject
    lateinit var detailOrderIntentFactory: DetailOrderIntentFactory

    @Inject
    lateinit var strings: StringProvider

    /**
     * Moxy creates the presenter from the injected provider on first access, so presenterProvider
     * must be injected before then.
     */
    private val presenter by moxyPresenter { presenterProvider.get() }
    private var adapter = OrderInfoAdapter()
    private val binding by viewBinding(ComposeOrderConfirmationFragmentBinding::inflate)
    /**
     * Holds the pending timer from showLoadingAfterDelay. It is disposed on hideLoading, on
     * onDestroyView and before any new timer starts, so at most one timer is ever live.
     */
    private var disposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with the view so that results of the flow started in openPaymentSystem reach
        // the presenter instead of onActivityResult.
        PaymentSystemFragment.setResultListener(this) { flowResult -> presenter.onPaymentSystemFlowResult(flowResult) }
        binding.orderInfoRecyclerView.adapter = adapter
        binding.orderInfoRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.toolbar.setNavigationIcon(DrawableIds.navigationBackIcon)
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
        binding.toolbar.title = getString(StringIds.composeOrderConfirmationTitle)
        binding.toolbar.subtitle = null
        binding.continueButton.setOnClickListener(::onContinueClick)
    }

    override fun onDestroyView() {
        // Cancels a pending timer so its callback cannot touch binding after the view is gone.
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun hideLoading() {
        // If loading finishes before the timer fires, the spinner is never shown. For example,
        // hideLoading at 300 ms disposes the 500 ms timer.
        disposable?.dispose()
        binding.loadingView.hideAnimated()
        binding.bottomToolbar.showAnimated()
        binding.orderInfoRecyclerView.showAnimated()
        binding.agreementTextView.showAnimated()
    }

    private fun showLoadingView() {
        binding.loadingView.showAnimated()
    }

    override fun showLoadingAfterDelay() {
        disposable?.dispose()
        // The spinner appears only if loading lasts longer than 500 ms. The callback runs on the
        // main thread because it changes views.
        disposable = Completable
            .timer(500, TimeUnit.MILLISECONDS)
            .observeOn(AppSchedulers.mainThread())
            .subscribe {
                showLoadingView()
            }
        // INVISIBLE rather than GONE keeps these views' space in the layout, so the later
        // showAnimated calls bring them back in place.
        binding.bottomToolbar.visibility = View.INVISIBLE
        binding.orderInfoRecyclerView.visibility = View.INVISIBLE
        binding.agreementTextView.visibility = View.INVISIBLE
    }

    override fun closeScreen() {
        routingActivity.finish()
    }

    override fun showAgreementText(text: CharSequence?) {
        binding.agreementTextView.visibility = View.VISIBLE
        binding.agreementTextView.text = text
        // Every link tap passes its URL to the presenter, which decides how to open it.
        binding.agreementTextView.setOnLinkClickListener { url -> presenter.onAgreementLinkClick(url) }
    }

    override fun showTrucksError(message: String) {
        val screen = TrucksErrorScreen()
        // The dialog is built through the child fragment factory and shown in this fragment's
        // child manager under the screen's tag.
        screen.createFragment(childFragmentManager.fragmentFactory).show(childFragmentManager, screen.tag)
    }

    override fun openPdf(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // The explicit PDF MIME type makes only PDF-capable apps match. If none exists,
                // startActivity throws and the catch below reports the failure to the presenter.
                setDataAndType(Uri.parse(url), "application/pdf")
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            requireContext().startActivity(intent)
        } catch (e: Exception) {
            logError(e) { "Cannot open document" }
            // Lets the presenter choose the follow-up, such as asking the user to install a
            // viewer.
            presenter.onPdfOpenFailed()
        }
    }

    override fun openSurvey(survey: Survey, order: Order) {
        StandaloneSurveyActivity.start(requireContext())
    }

    override fun setPrice(price: String) {
        binding.priceTextView.text = price
    }

    override fun showSuccessMessage(message: String) {
        SnackbarPlus.make(requireActivity(), SnackbarPlus.Style.SUCCESS, message).show()
    }

    override fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun hideAgreementText() {
        binding.agreementTextView.visibility = View.GONE
    }

    override fun showPdfViewersError(
        message: String,
        okButtonText: String,
        cancelButtonText: String,
    ) {
        requireContext().showAlertMessage(
            message = message,
            okButton = AlertMessageOption(
                text = okButtonText,
                style = AlertMessageOption.Style.PRIMARY,
                clickListener = {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            // URLEncoder encodes the space as '+', giving the query q=pdf+viewer.
                            // This intent resolves only when a market app handles the market
                            // scheme.
                            data = Uri.parse(
                                "market://search?q=${URLEncoder.encode("pdf viewer", "UTF-8")}&c=apps",
                            )
                        }
                        requireContext().startActivity(intent)
                    } catch (e: Exception) {
                        // Without a market app, the tap is only logged and the dialog gives no
                        // other feedback.
                        logError(e) { "No market on device" }
                    }
                },
            ),
            cancelButton = AlertMessageOption(
                text = cancelButtonText,
                style = AlertMessageOption.Style.FLAT,
            ),
        )
    }

    private fun onNavigationClick(view: View) {
        presenter.onBackClick()
    }

    /**
     * Always consumes the back press, leaving the decision to close the screen to the presenter.
     */
    override fun onBackPress(): Boolean {
        presenter.onBackClick()
        return true
    }

    private fun onContinueClick(view: View) {
        presenter.onContinueClick()
    }

    override fun openTopUp() {
        startActivity(Intent(context, TopUpBalanceActivity::class.java))
    }

    override fun showOrderInfo(items: List<OrderInfoRow>) {
        adapter.setItems(items)
    }

    override fun showSubmitOrderError(message: String) {
        val snackbar = SnackbarPlus.make(requireView(), SnackbarPlus.Style.ERROR, message)
        snackbar.setAction(
            action = SnackbarPlus.Action(
                title = resources.getString(StringIds.submitErrorAction),
                onClicked = {
                    // Do nothing
                },
            ),
        )
        snackbar.show()
    }

    override fun openPhoneValidation(phoneNumber: String, isRequired: Boolean) {
        // Request code 888 must match the branch in onActivityResult that routes the result back
        // to the presenter.
        startActivityForResult(
            PhoneNumberValidationActivity.createIntent(requireContext(), phoneNumber, isRequired),
            888,
        )
    }

    override fun showTopupRequiredError() {
        val snackbar = SnackbarPlus.make(
            view = requireView(),
            style = SnackbarPlus.Style.ERROR,
            text = strings.getString(StringIds.topUpRequiredError),
        )
        // The snackbar's action hands control to the presenter, which decides whether to call
        // openTopUp.
        snackbar.setAction(
            action = SnackbarPlus.Action(
                title = strings.getString(StringIds.topUpAction),
                onClicked = {
                    presenter.onTopUpClick()
                },
            ),
        )
        snackbar.show()
    }

    override fun showContinueButton() {
        // The button and its progress indicator swap visibility. INVISIBLE keeps the bottom
        // toolbar's height steady while either one is hidden.
        binding.continueButton.visibility = View.VISIBLE
        binding.continueProgress.visibility = View.INVISIBLE
    }

    override fun hideContinueButton() {
        binding.continueButton.visibility = View.INVISIBLE
        binding.continueProgress.visibility = View.VISIBLE
    }

    override fun getAnalyticsScreenName(): String = "ComposeOrderConfirmation"

    override fun onSubmitSuccess() {
        // The event is tracked before finishing, so it is recorded even though this screen then
        // navigates away.
        Analytics.track(Trucks404BackToOrderTappedEvent())
        finishWithResult(success = true)
    }

    override fun showCvv2Dialog(requestId: Int, cardTitle: String) {
        val dialog = Cvv2UpdateDialogFragment.newInstance(cardTitle)
        dialog.setListener(
            object : Cvv2UpdateDialogFragment.CvvListener {
                override fun onCvvEntered(cvv2: String) {
                    // The requestId is passed back with the CVV so the presenter can tie it to the
                    // payment request that asked for it. Dismissing the dialog without a value
                    // reports nothing.
                    presenter.onCvv2Entered(requestId, cvv2)
                }

                override fun onDismissed() {
                }
            },
        )
        dialog.show(childFragmentManager, "Cvv2UpdateDialogFragment")
    }

    override fun finishWithResult(success: Boolean) {
        // Navigates back first and only then notifies the target. The cast throws
        // ClassCastException if the target set in newInstance does not implement
        // ParameterErrorListener.
        routingActivity.goBack()

        if (success) {
            (targetFragment as ParameterErrorListener).showParameterError()
        }
    }

    override fun showErrorMessage(message: String) {
        SnackbarPlus.make(requireActivity(), SnackbarPlus.Style.ERROR, message).show()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 888 is handled. Result codes other than RESULT_OK and RESULT_CANCELED are
        // ignored.
        when (requestCode) {
            888 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Null data or a missing "is_card_added" extra both count as false.
                        val isCardAdded = data?.getBooleanExtra(
                            "is_card_added",
                            false,
                        ) ?: false
                        presenter.onPhoneNumberValidated(isCardAdded)
                    }

                    Activity.RESULT_CANCELED -> presenter.onPhoneNumberValidationCanceled()
                }
            }
        }
    }

    override fun setContinueButtonTitle(title: String) {
        binding.continueButton.text = title
    }

    override fun openOrderDetails(
        order: Order,
        shouldClosePushScreen: Boolean,
    ) {
        // Opens order details with the floating snackbar turned off, passing the presenter's
        // choice about closing the push screen.
        startActivity(
            detailOrderIntentFactory.createIntent(
                requireContext(),
                order.id,
                canShowFloatingSnackbar = false,
                shouldClosePushScreen = shouldClosePushScreen,
            ),
        )
    }

    override fun trackAnalyticsEvent() {
        Analytics.track(Trucks404CloseTappedEvent())
    }

    /**
     * The payment result comes back through the result listener set in onViewCreated rather than
     * through onActivityResult.
     */
    override fun openPaymentSystem(calculationId: Long, paymentData: ComposeOrderCalculation.PaymentData) {
        // Pushes the payment flow inside the routing activity. Its outcome arrives through the
        // listener set in onViewCreated, which calls presenter.onPaymentSystemFlowResult.
        routingActivity.openFragment(
            PaymentSystemFragment.newInstance(
                parameters = PaymentSystemView.FlowParameters(
                    calculationId = calculationId,
                    paymentFlow = paymentData.paymentFlow,
                    paymentSession = paymentData.paymentSession,
                    acquiringConfig = paymentData.acquiringConfig,
                ),
            ),
        )
    }
}

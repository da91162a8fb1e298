package com.zenberel.delivery.client.payment_system_ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.zenberel.delivery.client.ui.BaseFragment

/**
 * Shows the payment system's page of an order. Leaving it to the app's return address ends the
 * flow as pending (the server confirms the payment); going back ends it as failed.
 */
class PaymentSystemFragment : BaseFragment() {

    private var isFinished = false

    private val parameters: PaymentSystemView.FlowParameters
        get() = requireArguments().getSerializable(ARG_PARAMETERS) as PaymentSystemView.FlowParameters

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val url = request.url.toString()
                    if (url.startsWith(RETURN_URL)) {
                        finish(PaymentSystemView.FlowResult.Pending)
                        return true
                    }
                    return false
                }
            }
            loadUrl(parameters.paymentSession)
        }

    override fun onBackPress(): Boolean {
        finish(PaymentSystemView.FlowResult.Failure)
        return true
    }

    private fun finish(result: PaymentSystemView.FlowResult) {
        if (isFinished) return
        isFinished = true
        parentFragmentManager.popBackStack()
        parentFragmentManager.setFragmentResult(REQUEST_KEY, Bundle().apply { putInt(REQUEST_KEY, RESULTS.indexOf(result)) })
    }

    companion object {
        private const val ARG_PARAMETERS = "parameters"
        private const val REQUEST_KEY = "payment_system_result"
        private val RESULTS = listOf(PaymentSystemView.FlowResult.Success, PaymentSystemView.FlowResult.Failure, PaymentSystemView.FlowResult.Pending)

        /** Where the payment page sends the client back when it is done. */
        const val RETURN_URL = "app://payment-finished"

        fun newInstance(
            parameters: PaymentSystemView.FlowParameters,
        ): PaymentSystemFragment = PaymentSystemFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_PARAMETERS, parameters) }
        }

        /**
         * Hands [onResult] how the payment page that [caller] opened in its activity ended. Set each
         * time the caller's view is created, so the result reaches it also after the screens were
         * recreated (the lifecycle owner being the caller).
         */
        fun setResultListener(caller: Fragment, onResult: (PaymentSystemView.FlowResult) -> Unit) =
            caller.requireActivity().supportFragmentManager.setFragmentResultListener(REQUEST_KEY, caller) { _, bundle ->
                onResult(RESULTS[bundle.getInt(REQUEST_KEY)])
            }
    }
}

/*
 * Loads the payment page in a WebView and watches its navigations. Any jump to RETURN_URL ends the
 * flow as Pending, and a back press ends it as Failure. finish pops this fragment and calls the
 * callback at most once.
 */
package com.zenberel.delivery.client.payment_system_ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenberel.delivery.client.ui.BaseFragment

/**
 * Shows the payment system's page of an order. Leaving it to the app's return address ends the
 * flow as pending (the server confirms the payment); going back ends it as failed.
 */
class PaymentSystemFragment : BaseFragment() {

    /**
     * Set only by newInstance and not kept in the arguments, so a system-recreated fragment has no
     * callback and its result reaches no one.
     */
    private var onResult: ((PaymentSystemView.FlowResult) -> Unit)? = null
    /**
     * Stops a return redirect followed by a back press from reporting twice.
     */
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
                    // Every other address loads inside the WebView.
                    return false
                }
            }
            loadUrl(parameters.paymentSession)
        }

    override fun onBackPress(): Boolean {
        finish(PaymentSystemView.FlowResult.Failure)
        // Returning true consumes the back press; finish does the popping.
        return true
    }

    private fun finish(result: PaymentSystemView.FlowResult) {
        if (isFinished) return
        isFinished = true
        parentFragmentManager.popBackStack()
        onResult?.invoke(result)
    }

    companion object {
        private const val ARG_PARAMETERS = "parameters"

        /** Where the payment page sends the client back when it is done. */
        const val RETURN_URL = "app://payment-finished"

        fun newInstance(
            parameters: PaymentSystemView.FlowParameters,
            onResult: (PaymentSystemView.FlowResult) -> Unit,
        ): PaymentSystemFragment = PaymentSystemFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_PARAMETERS, parameters) }
            this.onResult = onResult
        }
    }
}

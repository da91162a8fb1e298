/*
 * Shows a captcha web page in a full-screen dialog and reports the outcome through the shared
 * CaptchaManager.state. The page loads in onViewCreated. When a later page finishes at a URL other
 * than the captcha URL, the dialog counts as solved and dismisses itself. onDismiss publishes
 * Success or Dismissed, and while started the dialog listens to the same state, so a Dismissed
 * result published elsewhere also closes it. The chat message is hidden while the dialog is
 * visible and restored from the host activity afterwards.
 */
package com.zenberel.delivery.client.ui.registration.presentation

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import dialogs.BaseDialogFragment
import captcha.CaptchaManager
import captcha.CaptchaResult
import com.zenberel.delivery.client.databinding.CaptchaFragmentLayoutBinding
import com.zenberel.delivery.client.ui.BaseActivity
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import ru.mibetec.base.strings.StringProvider
import app.resources.StringIds
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.client.ui.chat.ChatFeature

class CaptchaDialogFragment : BaseDialogFragment() {
    /**
     * Set only by the web client, and it decides which result onDismiss publishes.
     */
    private var succeeded = false
    private lateinit var captchaUrl: String
    private lateinit var methodName: String

    @Inject
    lateinit var strings: StringProvider

    @Inject
    lateinit var chat: ChatFeature

    @Inject
    lateinit var captchaManager: CaptchaManager

    private var stateSubscription: Disposable? = null

    private val binding by viewBinding(CaptchaFragmentLayoutBinding::inflate)

    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The comparison ignores case, so the captcha URL itself reloaded with different
                // letter case is not treated as success.
                if (!url.equals(captchaUrl, ignoreCase = true)) {
                    succeeded = true
                    dismiss()
                }
            }
        }
    }

    private fun makeFullScreen() {
        dialog?.window?.apply {
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }

            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments are asserted non-null, so the dialog must be built through newInstance;
        // constructing it without them throws.
        captchaUrl = requireArguments().getString(CAPTCHA_URL)!!
        methodName = requireArguments().getString(METHOD_NAME)!!
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Disposing before publishing keeps this dialog from receiving its own Dismissed result
        // and calling dismiss a second time.
        stateSubscription?.dispose()
        captchaManager.state.onNext(
            if (succeeded) CaptchaResult.Success else CaptchaResult.Dismissed
        )

        // The host must be a BaseActivity; any other host makes the cast throw ClassCastException.
        if (activity != null) {
            chat.setMessageVisibility((activity as BaseActivity).isChatMessageVisible())
        }
    }

    override fun onStart() {
        super.onStart()
        makeFullScreen()
        chat.setMessageVisibility(false)
        // This subscribes anew on every start and is disposed in onStop, so this subscription does
        // not see results published while the dialog is stopped.
        stateSubscription = captchaManager.state.subscribe { captchaResult ->
            when (captchaResult) {
                CaptchaResult.Dismissed -> {
                    dismiss()
                }
                else -> {}
            }
        }
    }

    override fun onStop() {
        super.onStop()
        stateSubscription?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleTextView.text = strings.getString(StringIds.captcha_title)
        binding.closeImageView.setOnClickListener { dismiss() }
        binding.webView.webViewClient = createWebViewClient()

        // JavaScript is enabled before loading so the captcha page's scripts run on the first
        // load.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.loadUrl(captchaUrl)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout {
        return binding.root
    }

    companion object {
        private const val CAPTCHA_URL = "CAPTCHA_URL"
        private const val METHOD_NAME = "METHOD_NAME"

        @JvmStatic
        fun newInstance(captchaUrl: String, methodName: String): CaptchaDialogFragment {
            return CaptchaDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(CAPTCHA_URL, captchaUrl)
                    putString(METHOD_NAME, methodName)
                }
            }
        }
    }
}

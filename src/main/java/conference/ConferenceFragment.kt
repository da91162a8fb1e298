/*
 * Shows a WebView with JavaScript on that loads the conference id argument as its address.
 * newInstance packs id, title and toolbar flag into the arguments, which the getters read back on
 * each access, so they outlive recreation of the fragment.
 */
package conference

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenberel.delivery.client.ui.BaseFragment

/**
 * The conference tab: the conference room the config names, shown in the app. The title goes to
 * the host's toolbar where [showToolbar] asks for it.
 */
class ConferenceFragment : BaseFragment() {

    /**
     * requireArguments throws if the fragment was created without an arguments bundle.
     */
    private val conferenceId: String? get() = requireArguments().getString(ARG_CONFERENCE_ID)

    override fun getTitle(): String? =
        if (requireArguments().getBoolean(ARG_SHOW_TOOLBAR)) requireArguments().getString(ARG_TITLE) else null

    override fun getAnalyticsScreenName(): String = "conference_screen"

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps followed links inside this view rather than opening another
        // app.
        webView.webViewClient = WebViewClient()
        // restoreState returns null when the bundle holds no WebView state; then the page loads
        // afresh, as on a first start.
        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            // A null or blank id loads nothing.
            conferenceId?.takeIf { it.isNotBlank() }?.let { webView.loadUrl(it) }
        }
        return webView
    }

    companion object {
        private const val ARG_CONFERENCE_ID = "conference_id"
        private const val ARG_TITLE = "title"
        private const val ARG_SHOW_TOOLBAR = "show_toolbar"

        @JvmStatic
        fun newInstance(conferenceId: String?, title: String, showToolbar: Boolean) = ConferenceFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CONFERENCE_ID, conferenceId)
                putString(ARG_TITLE, title)
                putBoolean(ARG_SHOW_TOOLBAR, showToolbar)
            }
        }
    }
}

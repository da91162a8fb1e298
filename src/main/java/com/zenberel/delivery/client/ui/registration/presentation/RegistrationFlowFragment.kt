/*
 * Container fragment of the registration flow. Moxy holds the presenter, the three optional launch
 * values ride in the fragment's arguments, and the view shows a progress bar and step text. Back
 * presses reach the presenter; showFlowState passes the outcome to RegistrationActivity as a user
 * name or a cancel.
 */
package com.zenberel.delivery.client.ui.registration.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.addCallback
import com.zenberel.delivery.client.R
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment

/**
 * Hosts the registration steps; the presenter leads them. When the flow ends, the hosting
 * RegistrationActivity returns the result.
 */
class RegistrationFlowFragment : BaseMoxyFlowFragment<RegistrationFlowPresenter>(), RegistrationFlowView {

    /**
     * moxyPresenter keeps the presenter across configuration changes, so the provider is asked
     * only when no stored presenter exists.
     */
    override val presenter: RegistrationFlowPresenter by moxyPresenter {
        presenterProvider.get()
    }

    /**
     * Null when the fragment has no arguments or the key holds null; the other two getters behave
     * the same.
     */
    val initialPhone: String?
        get() = arguments?.getString(ARG_INITIAL_PHONE)

    val customTitle: String?
        get() = arguments?.getString(ARG_CUSTOM_TITLE)

    val customSubtitle: String?
        get() = arguments?.getString(ARG_CUSTOM_SUBTITLE)

    private var stepProgressView: TextView? = null
    private var progressBar: ProgressBar? = null

    override fun getLayoutId() = R.id.registrationFlowContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added after the base's callback, so it is asked first: back goes one step back.
        requireActivity().onBackPressedDispatcher.addCallback(this) { presenter.goBack() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to container.
        val view = inflater.inflate(R.layout.registration_flow_fragment, container, false)
        stepProgressView = view.findViewById(R.id.registrationStepProgress)
        progressBar = view.findViewById(R.id.registrationProgress)
        return view
    }

    override fun onDestroyView() {
        // Dropping the references lets the views be collected; the ?. calls below do nothing until
        // onCreateView runs again.
        stepProgressView = null
        progressBar = null
        super.onDestroyView()
    }

    override fun showProgress() {
        progressBar?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressBar?.visibility = View.GONE
    }

    override fun showStepProgress(text: String) {
        stepProgressView?.text = text
        stepProgressView?.visibility = View.VISIBLE
    }

    override fun showFlowState(registered: Boolean, userName: String?) {
        // Returns quietly when not hosted by RegistrationActivity; registered with a null name
        // hands on an empty string, and not registered cancels whatever the name.
        val activity = activity as? RegistrationActivity ?: return
        if (registered) activity.returnUserName(userName ?: "") else activity.cancelRegistration()
    }

    companion object {
        private const val ARG_INITIAL_PHONE = "initial_phone"
        private const val ARG_CUSTOM_TITLE = "custom_title"
        private const val ARG_CUSTOM_SUBTITLE = "custom_subtitle"

        /**
         * All three may be null; putString stores the null and the getters read it back as null.
         */
        fun newInstance(initialPhone: String?, customTitle: String?, customSubtitle: String?) =
            RegistrationFlowFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_INITIAL_PHONE, initialPhone)
                    putString(ARG_CUSTOM_TITLE, customTitle)
                    putString(ARG_CUSTOM_SUBTITLE, customSubtitle)
                }
            }
    }
}

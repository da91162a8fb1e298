/*
 * Shows the sender-name (white label) setting as a switch with a description, and forwards user
 * actions to a Moxy presenter that pushes state back through ClientNotificationSettingsView. The
 * presenter decides what to show, and the fragment only renders it. The switch, the tap on the
 * description and the bottom-panel results all lead into presenter calls. The white label editor
 * opens as a bottom panel in childFragmentManager under one tag, which the show, find and
 * close-listener paths all share.
 */
package com.zenberel.delivery.client.ui.client_notification_settings

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenberel.delivery.client.databinding.ClientNotificationSettingsFragmentBinding
import com.zenberel.delivery.client.ui.BaseFragment
import javax.inject.Provider
import javax.inject.Inject
import moxy.ktx.moxyPresenter
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.client.ui.white_label.WhiteLabelSignatureFragment
import ru.mibetec.client.ui.white_label.WhiteLabelSignatureView
import ru.mibetec.base.strings.StringProvider

class ClientNotificationSettingsFragment :
    BaseFragment(),
    ClientNotificationSettingsView {

    /**
     * The presenter is created lazily from the injected provider, so presenterProvider must be
     * injected before the presenter is first read.
     */
    private val presenter by moxyPresenter { presenterProvider.get() }

    @Inject
    lateinit var presenterProvider: Provider<ClientNotificationSettingsPresenter>

    @Inject
    lateinit var resourcesWrapper: StringProvider

    /**
     * This starts true so that only the first setSwitchChecked skips the toggle animation.
     */
    private var firstStateUpdate = true
    /**
     * While this is true, the switch listener ignores changes, so a state set by the presenter is
     * not reported back to it as a user action.
     */
    private var suppressSwitchListener = false

    private val binding by viewBinding(ClientNotificationSettingsFragmentBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): LinearLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnClickListener { presenter.closeScreen() }

        binding.whitelabelSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (suppressSwitchListener) return@setOnCheckedChangeListener
            presenter.onWhitelabelSwitchChanged(isChecked)
        }
        // Results and dismissals of the bottom panel are routed to the presenter. The close
        // listener is matched by TAG_WHITE_LABEL_FRAGMENT, the same tag used in
        // openWhitelabelDialog.
        WhiteLabelSignatureFragment.setResultListener(this) { presenter.onWhitelabelSelected(it) }
        TrivialBottomPanelFlowFragment.setCloseListener(childFragmentManager, this, TAG_WHITE_LABEL_FRAGMENT) { presenter.onWhitelabelDismissed() }
    }

    /**
     * The editor is wrapped in a full-height bottom panel and is prefilled with the current sender
     * name, which may be null.
     */
    override fun openWhitelabelDialog(senderName: String?) {
        val whitelabelFragment = TrivialBottomPanelFlowFragment.create(
            fragmentFactory = {
                FragmentScreen { _ ->
                    WhiteLabelSignatureFragment.newInstance(
                        showContext = WhiteLabelSignatureView.ShowContext.Profile(),
                        senderName = senderName
                    )
                }
            },
            heightMode = TrivialBottomPanelFlowFragment.HeightMode.FILL
        )

        whitelabelFragment.show(childFragmentManager, TAG_WHITE_LABEL_FRAGMENT)
    }

    /**
     * If no fragment with the tag exists, or it is not a TrivialBottomPanelFlowFragment, nothing
     * happens.
     */
    override fun dismissWhitelabelDialog() {
        val whitelabelFragment = findWhitelabelFragment()
        whitelabelFragment?.dismiss()
    }

    private fun findWhitelabelFragment() =
        childFragmentManager.findFragmentByTag(TAG_WHITE_LABEL_FRAGMENT) as? TrivialBottomPanelFlowFragment

    override fun setTitle(title: CharSequence) {
        binding.titleView.text = title
    }

    override fun setSubtitle(description: CharSequence) {
        binding.subtitleView.text = description
    }

    /**
     * The guard flag is raised around the assignment, because setting isChecked fires the change
     * listener synchronously. On the first call, jumpDrawablesToCurrentState shows the restored
     * state without animating the switch from its default.
     */
    override fun setSwitchChecked(isChecked: Boolean) {
        suppressSwitchListener = true
        if (firstStateUpdate) {
            binding.whitelabelSwitch.isChecked = isChecked
            binding.whitelabelSwitch.jumpDrawablesToCurrentState()
            firstStateUpdate = false
        } else {
            binding.whitelabelSwitch.isChecked = isChecked
        }
        suppressSwitchListener = false
    }

    /**
     * The link is appended to the text already shown, so showDescription must be called first, as
     * refreshView does. For example, a 9-character description becomes 10 after the space, and
     * "Edit" is spanned over positions 10 to 14. The span itself does nothing on click. A tap on
     * the view reaches the presenter through the click listener.
     */
    override fun appendLinkText(text: CharSequence) {
        var description = SpannableStringBuilder(binding.descriptionView.text)

        description.append(" ")
        val start = description.length
        description = description.append(text)
        val end = description.length

        description.setSpan(LinkClickSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.descriptionView.text = description
        binding.descriptionView.movementMethod = LinkMovementMethod.getInstance()

        binding.descriptionView.setOnClickListener { presenter.openWhitelabelDialog() }
    }

    /**
     * Setting an empty listener replaces any listener left by appendLinkText, so a description
     * without a link no longer opens the dialog.
     */
    override fun showDescription(description: CharSequence) {
        binding.descriptionView.text = description
        binding.descriptionView.setOnClickListener { }
    }

    override fun showProgress() {
        binding.progressView.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressView.visibility = View.GONE
    }

    override fun closeScreen() {
        requireActivity().onBackPressed()
    }

    /**
     * requireView throws if the fragment has no view at the moment the error arrives.
     */
    override fun showError(errorMsg: String) {
        val view = requireView()
        SnackbarPlus.make(view, SnackbarPlus.Style.ERROR, errorMsg).show()
    }

    override fun getScreenName() = "client notification settings"

    /**
     * This only marks the appended text as a clickable link for LinkMovementMethod. The action
     * itself is handled by the view's click listener.
     */
    private class LinkClickSpan : ClickableSpan() {
        override fun onClick(widget: View) = Unit
    }

    companion object FragmentFactory {

        private const val TAG_WHITE_LABEL_FRAGMENT = "WhiteLabelSignatureFragment"

        fun newInstance(): ClientNotificationSettingsFragment {
            return ClientNotificationSettingsFragment()
        }
    }
}

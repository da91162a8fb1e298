/*
 * Passive view for the mandatory update screen. It fills its texts from the string provider and
 * sends each button click to the presenter. It carries out the navigation the presenter asks for:
 * store, in-app chat, test utilities, or showing the dev menu entry. The presenter comes from the
 * injected Provider through moxyPresenter, and the view binding is inflated lazily and returned as
 * the fragment's view.
 */
package com.zenberel.delivery.client.ui.auto_update

import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenberel.delivery.client.ui.BaseFragment
import com.zenberel.delivery.client.ui.test_utils.TestUtilsActivity
import com.zenberel.utils.KeyboardUtils

import app.resources.StringIds
import app.resources.StoreLauncher

import javax.inject.Provider
import databinding.RequiredUpdateFragmentBinding

import moxy.ktx.moxyPresenter

import ru.mibetec.base.utils.setVisible
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.client.ui.chat.ChatFeature
import ru.mibetec.base.strings.StringProvider

class RequiredUpdateFragment : BaseFragment(), RequiredUpdateView {

    /**
     * Created on first access through Provider.get, so presenterProvider must be injected before
     * the presenter is first used.
     */
    private val presenter: RequiredUpdatePresenter by moxyPresenter { presenterProvider.get() }

    lateinit var presenterProvider: Provider<RequiredUpdatePresenter>
    lateinit var chat: ChatFeature
    lateinit var strings: StringProvider

    /**
     * Inflated lazily by the delegate; onCreateView returns its root, so every binding access
     * below uses that same view tree.
     */
    private val binding: RequiredUpdateFragmentBinding by viewBinding(RequiredUpdateFragmentBinding::inflate)

    override fun getAnalyticsScreenName(): String? {
        return "RequiredUpdateFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleView.text = strings.getString(StringIds.required_update_title)
        binding.messageView.text = strings.getString(StringIds.required_update_message)
        binding.updateButton.text = strings.getString(StringIds.required_update_button)
        // The support text is parsed as HTML so that it can carry link markup.
        val supportText = Html.fromHtml(strings.getString(StringIds.required_update_support)) as Spannable

        // Underlines are stripped in place on the spannable before it is assigned, so the view
        // shows the styled text without them.
        KeyboardUtils.removeUnderlines(supportText)
        binding.supportView.text = supportText
        binding.supportView.visibility = View.VISIBLE

        // Each click only forwards to the presenter, which decides the action and calls back one
        // of the open methods below.
        binding.updateButton.setOnClickListener(::onUpdateClick)
        binding.supportView.setOnClickListener(::onChatClick)
        binding.devMenuView.setOnClickListener(::onDevMenuClick)
    }

    override fun openTestUtils() {
        TestUtilsActivity.start(requireContext())
    }

    override fun openStore() {
        StoreLauncher.openInPlayStore(requireContext())
    }

    override fun openChat() {
        chat.displayMessenger(requireContext())
    }

    override fun showDevMenu() {
        // Reached only when the presenter was built in dev mode.
        binding.devMenuView.setVisible()
    }

    /**
     * The hosting activity is passed on so the update helper can launch its flow from it.
     */
    private fun onUpdateClick(view: View) = presenter.onUpdateClick(requireActivity())

    private fun onChatClick(view: View) = presenter.onChatClick()

    private fun onDevMenuClick(view: View) = presenter.onDevMenuClick()

    companion object {

        fun newInstance() = RequiredUpdateFragment()
    }
}

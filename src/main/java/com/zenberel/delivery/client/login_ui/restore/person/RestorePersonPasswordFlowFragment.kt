/*
 * Hosts the nested navigation of the person password-restore flow. It inflates a plain flow
 * container and keeps the starting phone in its arguments. newInstance also sets the completion
 * callback, and RestorePersonPasswordFlowPresenterFactory later reads both phone and onComplete
 * from the fragment to build the presenter, so newInstance must run before the presenter is
 * created.
 */
package com.zenberel.delivery.client.login_ui.restore.person

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.client.login_ui.person.RestorePasswordScreenFactory
import moxy.MvpView
import moxy.ktx.moxyPresenter
import app.resources.ResourceIds2
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.ui.base.FragmentDefaults
import ru.mibetec.base.ui.databinding.TrivialFlowFragmentBinding
import ru.mibetec.base.utils.viewBinding

class RestorePersonPasswordFlowFragment :
    BaseMoxyFlowFragment<RestorePersonPasswordFlowPresenter>(),
    MvpView,
    FragmentDefaults<(RestorePasswordScreenFactory.RestoreResult) -> Unit> {

    override val presenter: RestorePersonPasswordFlowPresenter by moxyPresenter {
        presenterProvider.get()
    }

    private val binding by viewBinding(TrivialFlowFragmentBinding::inflate)

    override fun getLayoutId() = ResourceIds2.restorePersonPasswordFlowLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    /**
     * Null when newInstance was given no phone, which makes the presenter start at the phone-entry
     * step.
     */
    val phone: String?
        get() = requireArguments().getString(ARG_PHONE)

    companion object {
        private const val ARG_PHONE = "phone"

        fun newInstance(
            phone: String?,
            onComplete: (RestorePasswordScreenFactory.RestoreResult) -> Unit
        ): RestorePersonPasswordFlowFragment {
            return RestorePersonPasswordFlowFragment().apply {
                // Only the phone travels in the arguments Bundle; the callback is assigned on the
                // instance itself.
                arguments = Bundle().apply { putString(ARG_PHONE, phone) }
                this.onComplete = onComplete
            }
        }
    }
}

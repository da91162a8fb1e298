package com.zenberel.delivery.client.ui.profile.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.profile.NotAuthorizedFragment
import com.zenberel.delivery.client.ui.profile.authorized.ProfileFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import ru.mibetec.client.model.auth.AuthProviderContract

/**
 * The profile tab of the main screen: the profile of the signed-in client, or the guest's profile
 * screen, switched when the client signs in or out. A link's path ("personal-data",
 * "payment-methods", "statistics"…) opens one of the profile's screens.
 */
class ProfileFlowFragment : Fragment() {

    /** Set by the fragment's injector. */
    lateinit var authProvider: AuthProviderContract

    private var authUpdates: Disposable? = null

    /** A path given before the view was made (a link that starts the main screen), opened with it. */
    private var pendingPath: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = R.id.profile_flow_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showProfile()
        pendingPath?.let { pendingPath = null; openPath(it) }
        authUpdates = authProvider.observeAuthUpdates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showProfile() }, {})
    }

    override fun onDestroyView() {
        authUpdates?.dispose()
        super.onDestroyView()
    }

    /** Shows the screen that fits the client's state, unless it is already shown. */
    private fun showProfile() {
        val current = childFragmentManager.findFragmentById(R.id.profile_flow_container)
        val authorized = authProvider.isAuthorized()
        if (authorized && current is ProfileFragment || !authorized && current is NotAuthorizedFragment) return
        val fragment = if (authorized) ProfileFragment.newInstance() else NotAuthorizedFragment()
        childFragmentManager.beginTransaction()
            .replace(R.id.profile_flow_container, fragment)
            .commitNowAllowingStateLoss()
    }

    fun openPath(path: String) {
        if (view == null) { pendingPath = path; return }
        val profile = childFragmentManager.findFragmentById(R.id.profile_flow_container) as? ProfileFragment ?: return
        val name = path.substringBefore('/').replace('-', '_')
        val type = profile.presenter.items().map { it.type }.firstOrNull { it.name.equals(name, true) } ?: return
        profile.presenter.open(type, profile)
    }

    companion object {
        @JvmStatic
        fun newInstance(): ProfileFlowFragment = ProfileFlowFragment()
    }
}

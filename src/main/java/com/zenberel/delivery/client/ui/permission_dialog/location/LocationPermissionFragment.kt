/*
 * Shows a permission dialog for location access: the presenter supplies the title, message and
 * button labels, and the Allow and Deny clicks go back to it. The caller kind travels as an enum
 * ordinal in the fragment arguments. newInstance writes it, callerType reads it back lazily, and
 * the presenter factory reads callerType when it builds the presenter. When the presenter asks for
 * the permission, the fragment opens the system location settings screen rather than showing a
 * runtime prompt.
 */
package com.zenberel.delivery.client.ui.permission_dialog.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.FragmentPermissionBinding
import javax.inject.Inject
import moxy.ktx.moxyPresenter
import navigation.SystemSettingsNavigation
import app.resources.DrawableIds
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.viewBinding

class LocationPermissionFragment : BaseMoxyFragment<LocationPermissionPresenter>(), LocationPermissionView {

    override val presenter: LocationPermissionPresenter by moxyPresenter { presenterProvider.get() }

    /**
     * Inflates the shared permission layout, and onCreateView only hands back its root, so every
     * view access goes through this binding.
     */
    private val binding by viewBinding(FragmentPermissionBinding::inflate)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    @Inject
    lateinit var systemSettingsNavigation: SystemSettingsNavigation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.image.setImageResource(DrawableIds.locationPermissionImage)
        binding.allowButton.setOnClickListener { presenter.onAllowClick() }
        binding.denyButton.setOnClickListener { presenter.onDenyClick() }
    }

    val callerType: CallerType by lazy {
        // The index is the ordinal that newInstance stored. If the key is missing, getInt returns
        // 0, the first constant, and requireArguments throws when no arguments were set at all.
        CallerType.values()[requireArguments().getInt(CALLER_TYPE, 0)]
    }

    override fun setTitle(title: String) {
        binding.title.text = title
    }

    override fun setMessage(message: String) {
        binding.text.text = message
    }

    override fun setPositiveButtonText(text: String) {
        binding.allowButton.text = text
    }

    override fun setNegativeButtonText(text: String) {
        binding.denyButton.text = text
    }

    override fun requestPermission() {
        systemSettingsNavigation.openLocationSettings(this)
    }

    companion object {
        private const val CALLER_TYPE = "callerType"
        fun newInstance(caller: CallerType): LocationPermissionFragment {
            return LocationPermissionFragment().apply {
                arguments = Bundle().apply { putInt(CALLER_TYPE, caller.ordinal) }
            }
        }
    }
}

/*
 * Shows a permission dialog for notifications using the same layout and click flow as the location
 * dialog, but where the platform supports it the permission step runs a real runtime request.
 * Allow and Deny clicks go to the presenter, which may call back into requestPermission. The
 * request's outcome returns to the presenter through onPermissionResult or onPermissionCancelled
 * so it can close the dialog. The caller kind is stored as an enum ordinal in the arguments by
 * newInstance and read lazily by callerType.
 */
package com.zenberel.delivery.client.ui.permission_dialog.notification

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.borzodelivery.base.permissions.PermissionRequestCallback
import com.borzodelivery.base.permissions.PermissionRequestToken
import com.borzodelivery.base.permissions.PermissionsReport
import com.borzodelivery.base.permissions.requestPermission
import databinding.FragmentPermissionBinding
import javax.inject.Inject
import moxy.ktx.moxyPresenter
import navigation.SystemSettingsNavigation
import app.resources.DrawableIds
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.viewBinding

class NotificationPermissionFragment: BaseMoxyFragment<NotificationPermissionPresenter>(), NotificationPermissionView {

    override val presenter: NotificationPermissionPresenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(FragmentPermissionBinding::inflate)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    @Inject lateinit var systemSettingsNavigation: SystemSettingsNavigation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.image.setImageResource(DrawableIds.notificationPermissionImage)
        binding.allowButton.setOnClickListener{ presenter.onAllowClick() }
        binding.denyButton.setOnClickListener{ presenter.onDenyClick() }
    }

    val callerType: CallerType by lazy {
        // The index is the ordinal that newInstance stored. A missing key gives 0, the first
        // constant, and requireArguments throws when the fragment has no arguments.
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
        // The runtime notification permission exists only from Android 13 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermission(
                requireActivity(), Manifest.permission.POST_NOTIFICATIONS,
                object: PermissionRequestCallback{
                    override fun onRationaleRequired(token: PermissionRequestToken) {
                        // Goes straight on to the system prompt without showing any rationale UI
                        // of its own.
                        token.proceed()
                    }

                    override fun onPermissionResult(report: PermissionsReport) {
                        // A refusal sends the user to the notification settings screen instead.
                        // The presenter is told of the result either way, so the dialog closes
                        // after both outcomes.
                        if (!report.isGranted){
                            systemSettingsNavigation.openNotificationSettings(this@NotificationPermissionFragment)
                        }
                        presenter.onPermissionResult()
                    }

                    override fun onPermissionRequestCancelled() {
                        presenter.onPermissionCancelled()
                    }
                }
            )
        } else {
            // Older versions have no runtime prompt, so the settings screen opens directly, and
            // this branch does not call back into the presenter.
            systemSettingsNavigation.openNotificationSettings(this)
        }
    }

    companion object {
        private const val CALLER_TYPE = "callerType"
        fun newInstance(caller: CallerType): NotificationPermissionFragment {
            return NotificationPermissionFragment().apply {
                arguments = Bundle().apply { putInt(CALLER_TYPE, caller.ordinal) }
            }
        }
    }
}

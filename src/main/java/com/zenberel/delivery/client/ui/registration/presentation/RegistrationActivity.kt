/*
 * Hosts the registration flow as a RoutingActivity and hands its outcome back to the starting
 * screen as an activity result. createIntent packs the optional phone, title and subtitle into
 * extras, which are read lazily and passed to the first RegistrationFlowFragment. The flow ends
 * through cancelRegistration with RESULT_CANCELED, or through returnUserName with RESULT_OK and a
 * user_name extra; both finish the activity.
 */
package com.zenberel.delivery.client.ui.registration.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenberel.delivery.client.ui.FragmentAnimation
import com.zenberel.delivery.client.ui.RoutingActivity
import javax.inject.Inject
import app.resources.LayoutIds
import app.resources.ViewIds
import ru.mibetec.model.appconfig.AppConfigProvider2

class RegistrationActivity : RoutingActivity() {
    @Inject
    lateinit var appConfigProvider: AppConfigProvider2

    override val layoutId: Int
        get() = ViewIds.registration_container

    /**
     * Each value is null when its extra was absent or was put as null, since createIntent accepts
     * nullable values.
     */
    val initialPhone by lazy { intent.getStringExtra(PARAM_INITIAL_PHONE) }
    val customTitle by lazy { intent.getStringExtra(PARAM_CUSTOM_TITLE) }
    val customSubtitle by lazy { intent.getStringExtra(PARAM_CUSTOM_SUBTITLE) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_registration)
        // The fragment is shown only on a fresh start; after recreation the restored fragment is
        // kept instead of a second one being added.
        if (savedInstanceState == null) {
            showFragment(
                RegistrationFlowFragment.newInstance(initialPhone, customTitle, customSubtitle),
                animation = FragmentAnimation.NONE,
            )
        }
    }

    fun cancelRegistration() {
        setResult(Activity.RESULT_CANCELED, Intent())
        finish()
    }

    fun returnUserName(userName: String) {
        val result = Intent()
        result.putExtra("user_name", userName)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * CaptchaDialogFragment reads this when it closes, to restore chat visibility; it is true
     * unless the app config hides chat.
     */
    override fun isChatMessageVisible(): Boolean {
        return !appConfigProvider.config.isChatHidden()
    }

    companion object {
        private const val PARAM_INITIAL_PHONE = "initial_phone"
        private const val PARAM_CUSTOM_TITLE = "custom_title"
        private const val PARAM_CUSTOM_SUBTITLE = "custom_subtitle"

        fun createIntent(
            context: Context,
            initialPhone: String?,
            customTitle: String?,
            customSubtitle: String?,
        ): Intent {
            val intent = Intent(context, RegistrationActivity::class.java)
            intent.putExtra(PARAM_INITIAL_PHONE, initialPhone)
            intent.putExtra(PARAM_CUSTOM_TITLE, customTitle)
            intent.putExtra(PARAM_CUSTOM_SUBTITLE, customSubtitle)
            return intent
        }
    }
}

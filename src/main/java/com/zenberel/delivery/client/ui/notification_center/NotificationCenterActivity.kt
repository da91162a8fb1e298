/*
 * Hosts NotificationCenterFragment and lets it open the order form through
 * NotificationCenterListener. The intent extras carry the notification the screen was opened for,
 * and the fragment reads it back through notificationId. start opens the plain screen with no
 * extras, and createIntent builds the intent for a push. The fragment is added only on first
 * creation, because on recreation the fragment manager brings back the one already shown.
 */
package com.zenberel.delivery.client.ui.notification_center

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenberel.delivery.client.ui.BaseActivity
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderActivity
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.client.ui.notification_center.NotificationCenterListener
import ru.mibetec.model.compose_order.local.ComposeOrderOrigin

/**
 * The notification center: the client's notifications from the service. Opened from the profile,
 * or from a push with the notification it tells of (its id, type and push id in the extras).
 */
class NotificationCenterActivity : BaseActivity(), NotificationCenterListener {

    /** The notification the screen was opened for, or null when opened from the profile. */
    val notificationId: Long?
        get() = intent.getLongExtra(EXTRA_NOTIFICATION_ID, NO_ID).takeIf { it != NO_ID }

    /**
     * Null when the screen was opened through start, or when the push gave no type.
     */
    val notificationType: String?
        get() = intent.getStringExtra(EXTRA_NOTIFICATION_TYPE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) setCurrentFragment(NotificationCenterFragment(), false, true)
    }

    override fun openOrderForm(type: OrderFormType?, promocode: String) {
        // An empty promocode is turned into null, and so is a null type's label.
        // ComposeOrderActivity.createIntent skips null values, so a null type with promocode ""
        // yields an empty params bundle.
        val params = mapOf("form_type" to type?.label, "promocode" to promocode.ifEmpty { null })
        startActivity(ComposeOrderActivity.createIntent(this, ComposeOrderOrigin.NEW, null, addParams = params))
    }

    companion object {
        const val EXTRA_NOTIFICATION_ID = "notification_id"
        const val EXTRA_NOTIFICATION_TYPE = "notification_type"
        const val EXTRA_PUSH_ID = "push_id"
        /**
         * Stands for a missing id extra; an extra that actually holds -1 also reads as no
         * notification.
         */
        private const val NO_ID = -1L

        fun start(context: Context) {
            context.startActivity(Intent(context, NotificationCenterActivity::class.java))
        }

        fun createIntent(context: Context, id: Long, type: String?, pushId: String?): Intent =
            Intent(context, NotificationCenterActivity::class.java)
                .putExtra(EXTRA_NOTIFICATION_ID, id)
                .putExtra(EXTRA_NOTIFICATION_TYPE, type)
                .putExtra(EXTRA_PUSH_ID, pushId)
    }
}

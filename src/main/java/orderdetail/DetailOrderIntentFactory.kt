package orderdetail

import android.content.Context
import android.content.Intent
import com.zenberel.delivery.client.ui.orders.detail.DetailOrderActivity
import ru.mibetec.model.order.local.Order

/**
 * Intents that open an order's detail screen.
 */
class DetailOrderIntentFactory {
    @JvmName("createIntent")
    fun createIntent(
        context: Context,
        orderId: Order.Id,
        canShowFloatingSnackbar: Boolean,
        shouldClosePushScreen: Boolean,
    ): Intent = Intent(context, DetailOrderActivity::class.java)
        .putExtra("orderId", orderId.value)
        .putExtra("popupsAllowedKey", canShowFloatingSnackbar)
        .putExtra("shouldClosePushScreen", shouldClosePushScreen)

    /**
     * Opened from a push; the push id goes along so the screen can report the click.
     */
    fun createIntent(context: Context, orderId: Order.Id, pushId: String): Intent =
        createIntent(context, orderId, canShowFloatingSnackbar = true, shouldClosePushScreen = false)
            .putExtra("push_id", pushId)
}

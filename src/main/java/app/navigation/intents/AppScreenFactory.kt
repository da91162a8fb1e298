/*
 * Maps each navigation destination of OrdersListRouting to a Cicerone screen. Private helpers
 * build the Intent for each activity destination. The public overrides wrap those helpers in
 * ActivityScreen lambdas that get the Context when navigation happens. The compose-order
 * destinations all open ComposeOrderActivity and differ only by ComposeOrderOrigin (NEW, CLONE,
 * EDIT) and their extra arguments. Order detail and recipient point screens hand their Intent
 * building to the injected intent factories.
 */
package app.navigation.intents

import android.content.Context
import android.content.Intent
import com.zenberel.delivery.client.login_ui.LoginActivity
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderActivity
import com.zenberel.delivery.client.ui.orders.compose_buyout_web.ComposeBuyoutOrderWebActivity
import com.zenberel.delivery.client.ui.registration.presentation.RegistrationActivity
import com.zenberel.delivery.client.ui.service.ServiceActivity
import orderdetail.DetailOrderIntentFactory
import recipientdetail.DetailRecipientPointIntentFactory
import orderslist.OrdersListRouting
import ru.mibetec.base.model.order.OrderFormType
import ru.mibetec.base.ui.base.Screen
import ru.mibetec.client.ui.cancel_order.CancelOrderScreen
import ru.mibetec.client.ui.maintenance_mode.MaintenanceScreen
import ru.mibetec.client.ui.orders_list.orders.OrdersListScreen
import ru.mibetec.client.ui.orders_list.page.OrderPageType
import ru.mibetec.client.ui.orders_list.unauthorized.UnauthorizedOrdersScreen
import ru.mibetec.client.ui.orders_list.unauthorizedv2.UnauthorizedOrdersV2Screen
import ru.mibetec.model.compose_order.local.ComposeOrderOrigin
import ru.mibetec.model.maintenance_mode.UseCase
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.RecipientPoint
import com.github.terrakok.cicerone.androidx.ActivityScreen

/**
 * Implements OrdersListRouting. Screens backed by an activity are returned as ActivityScreen, so each
 * Intent is built only when a Context is supplied. The other screens are returned as ready
 * objects.
 */
class AppScreenFactory(
    private val detailOrderIntentFactory: DetailOrderIntentFactory,
    private val detailRecipientPointIntentFactory: DetailRecipientPointIntentFactory
) : OrdersListRouting {

    /**
     * Starts a new order with no source order and the fourth argument set to true.
     * newOrderWithTypeIntent passes false in that position and adds extra params, so the two
     * new-order paths differ by that flag and the optional form type.
     */
    private fun newOrderIntent(context: Context): Intent {
        return ComposeOrderActivity.createIntent(context, ComposeOrderOrigin.NEW, null, true)
    }

    private fun newOrderWithTypeIntent(type: OrderFormType?, context: Context): Intent {
        // A form_type entry is added only when type is non-null, holding type.label. With a null
        // type the map stays empty but is still passed to createIntent.
        val addParams = hashMapOf<String, String>()
        if (type != null) addParams["form_type"] = type.label
        return ComposeOrderActivity.createIntent(
            context,
            ComposeOrderOrigin.NEW,
            null,
            false,
            addParams
        )
    }

    private fun buyoutOrderIntent(context: Context): Intent {
        return ComposeBuyoutOrderWebActivity.createIntent(context)
    }

    /**
     * Clone and edit both hand the existing order to ComposeOrderActivity, and only the
     * ComposeOrderOrigin value tells them apart.
     */
    private fun cloneOrderIntent(order: Order, context: Context): Intent {
        return ComposeOrderActivity.createIntent(context, ComposeOrderOrigin.CLONE, order)
    }

    private fun editOrderIntent(order: Order, context: Context): Intent {
        return ComposeOrderActivity.createIntent(context, ComposeOrderOrigin.EDIT, order)
    }

    private fun loginIntent(context: Context): Intent {
        return Intent(context, LoginActivity::class.java)
    }

    private fun registrationIntent(context: Context): Intent {
        return Intent(context, RegistrationActivity::class.java)
    }

    private fun orderDetailIntent(order: Order, context: Context): Intent {
        // Only the order id is forwarded, and both trailing flags are fixed at false.
        return detailOrderIntentFactory.createIntent(context, order.id, false, false)
    }

    private fun rateServiceIntent(
        order: Order,
        rating: Int,
        isAlreadyRated: Boolean,
        context: Context
    ): Intent {
        // The service type is sent as an enum ordinal, so reordering the
        // ServiceActivity.ServiceType constants would change which value this Intent carries.
        return Intent(context, ServiceActivity::class.java).apply {
            putExtra(
                "SERVICE_TYPE",
                ServiceActivity.ServiceType.RATE_SERVICE.ordinal
            )
            // The extras use plain string keys, so these names have to match the keys the
            // receiving activity looks up. The order id is unwrapped to its raw value.
            putExtra("ORDER_ID", order.id.value)
            putExtra("RATING", rating)
            putExtra("IS_ALREADY_RATED", isAlreadyRated)
        }
    }

    private fun recipientPointIntent(recipientPoint: RecipientPoint, context: Context): Intent {
        // Only the raw id value is passed to the injected factory.
        return detailRecipientPointIntentFactory.createIntent(context, recipientPoint.id.value)
    }

    /**
     * Each ActivityScreen lambda receives the navigating Context as it and passes it as the last
     * helper argument, so no Context is held by this factory.
     */
    override fun newOrderScreen() = ActivityScreen {
        return@ActivityScreen newOrderIntent(it)
    }

    override fun newOrderWithTypeScreen(type: OrderFormType?) = ActivityScreen {
        return@ActivityScreen newOrderWithTypeIntent(type, it)
    }

    override fun buyoutOrderScreen() = ActivityScreen {
        return@ActivityScreen buyoutOrderIntent(it)
    }

    override fun cloneOrderScreen(order: Order) = ActivityScreen {
        return@ActivityScreen cloneOrderIntent(order, it)
    }

    override fun editOrderScreen(order: Order) = ActivityScreen {
        return@ActivityScreen editOrderIntent(order, it)
    }

    override fun loginScreen() = ActivityScreen {
        return@ActivityScreen loginIntent(it)
    }

    override fun registrationScreen() = ActivityScreen {
        return@ActivityScreen registrationIntent(it)
    }

    /**
     * rating and isAlreadyRated are captured by the lambda and only copied into Intent extras when
     * the screen is opened.
     */
    override fun rateServiceScreen(
        order: Order,
        rating: Int,
        isAlreadyRated: Boolean
    ) = ActivityScreen {
        return@ActivityScreen rateServiceIntent(order, rating, isAlreadyRated, it)
    }

    override fun orderDetailScreen(order: Order) = ActivityScreen {
        return@ActivityScreen orderDetailIntent(order, it)
    }

    override fun recipientPointScreen(recipientPoint: RecipientPoint) = ActivityScreen {
        return@ActivityScreen recipientPointIntent(recipientPoint, it)
    }

    /**
     * Returns the screen object directly rather than an ActivityScreen, so no Context is needed here.
     */
    override fun ordersListScreen(initialPageType: OrderPageType): OrdersListScreen {
        return OrdersListScreen(initialPageType = initialPageType)
    }

    /**
     * The unauthorized list screens take no arguments, so each call builds a fresh instance.
     */
    override fun unauthorizedOrdersScreen(): UnauthorizedOrdersScreen {
        return UnauthorizedOrdersScreen()
    }

    override fun unauthorizedOrdersV2Screen(): UnauthorizedOrdersV2Screen {
        return UnauthorizedOrdersV2Screen()
    }

    /**
     * The maintenance and cancel screens are returned as the base Screen type rather than their
     * concrete classes.
     */
    override fun maintenanceScreen(useCase: UseCase): Screen {
        return MaintenanceScreen(useCase)
    }

    override fun cancelOrderScreen(order: Order): Screen {
        return CancelOrderScreen(order)
    }
}

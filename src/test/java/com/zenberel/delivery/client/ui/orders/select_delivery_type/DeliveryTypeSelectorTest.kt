package com.zenberel.delivery.client.ui.orders.select_delivery_type

import com.zenberel.delivery.client.ui.waitFor
import com.zenberel.delivery.client.StubServerTest
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.zenberel.delivery.client.App
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.di.AppComponentProvider
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderActivity
import com.zenberel.delivery.client.ui.orders.compose.ComposeOrderRootFragment
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mibetec.model.compose_order.local.ComposeOrderOrigin

/**
 * The delivery type choice as the order form opens it, in the running app.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: Compose never gets idle while other tests' screens are left in a shared one.
@Config(instrumentedPackages = ["com.zenberel.delivery.client.ui.orders.select_delivery_type"])
class DeliveryTypeSelectorTest : StubServerTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theFormOpensTheChoiceAndAChoiceClosesItForGood() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val activity = Robolectric.buildActivity(ComposeOrderActivity::class.java,
            ComposeOrderActivity.createIntent(app, ComposeOrderOrigin.NEW, null, false)).setup().get()
        var root: ComposeOrderRootFragment? = null
        waitFor {
            root = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .filterIsInstance<ComposeOrderRootFragment>().firstOrNull()
            root != null
        }

        root!!.showDeliveryTypeSelector()
        waitFor { root!!.childFragmentManager.fragments.any { it is DeliveryTypeSelectorDialogFragment } }
        // Spinners of other screens left in this sandbox never settle; the click needs no animation.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText(app.getString(R.string.Select_delivery_type_asap_title8)).performClick()

        waitFor { root!!.childFragmentManager.fragments.none { it is DeliveryTypeSelectorDialogFragment } }
        // A choice made, the form does not offer the choice again.
        assertFalse(AppComponentProvider.builder().application(app).build().jsonStorage()
            .getBoolean("key-displayed-form-selector", true))
    }
}

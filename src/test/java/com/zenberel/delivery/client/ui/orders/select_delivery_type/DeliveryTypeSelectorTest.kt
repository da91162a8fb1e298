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
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import app.resources.ResourceIds2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenberel.delivery.client.ui.main.MainActivity
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The delivery type choice as the order form opens it, in the running app.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: Compose never gets idle while other tests' screens are left in a shared one.
@Config(instrumentedPackages = ["com.zenberel.delivery.client.ui.orders.select_delivery_type"])
class DeliveryTypeSelectorTest : StubServerTest() {
    companion object {
        /** Remote config turns the choice on and the server offers a second product, before the app starts. */
        @BeforeClass
        @JvmStatic
        fun offerTheChoice() {
            FirebaseRemoteConfig.serve("show_product_select_screen", "true")
            server.setProduct("same_day", "enabled")
        }

        @AfterClass
        @JvmStatic
        fun stopOffering() = FirebaseRemoteConfig.serve("show_product_select_screen", null)
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theFormOpensTheChoiceAndAChoiceClosesItForGood() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { AppComponentProvider.builder().application(app).build().firebaseConfigProvider().shouldShowProductSelectScreen }
        main.findViewById<BottomNavigationView>(ResourceIds2.bottomNavigation)!!.selectedItemId = ResourceIds2.newOrderTab
        val intent = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == ComposeOrderActivity::class.java.name }
        val activity = Robolectric.buildActivity(ComposeOrderActivity::class.java, intent).setup().get()
        var root: ComposeOrderRootFragment? = null
        waitFor {
            root = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .filterIsInstance<ComposeOrderRootFragment>().firstOrNull()
            root != null
        }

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

package com.zenberel.delivery.client.ui.orders.create

import com.zenberel.delivery.client.StubServerTest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.resources.ResourceIds2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.main.MainActivity
import com.zenberel.delivery.client.ui.orders.create.calculate_order.OrderCalculationFragment
import com.zenberel.delivery.client.ui.orders.create.oldform.OrderCreateViewPagerActivity
import com.zenberel.delivery.client.ui.orders.create.oldform.CreateOrderPagerFragment
import com.zenberel.delivery.client.ui.utils.TitledEditText
import com.zenberel.delivery.client.ui.utils.NavigationButton
import com.zenberel.delivery.client.ui.utils.pickers.TitledAddressPicker
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import android.widget.RadioButton
import android.widget.ListView
import android.app.DatePickerDialog
import android.content.DialogInterface
import org.joda.time.LocalDate
import com.zenberel.delivery.client.ui.select_region.SelectRegionActivity
import com.zenberel.delivery.client.ui.orders.create.verify.VerifyCodeFragment
import com.zenberel.delivery.client.ui.orders.create.verify.VerifyPhoneFragment
import com.zenberel.delivery.client.ui.utils.AddressSelectFragment
import com.zenberel.delivery.client.ui.texts
import com.zenberel.delivery.client.ui.views
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.zenberel.delivery.client.model.AuthorizationManager
import com.zenberel.delivery.client.model.VehicleTypesList
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.api.Method
import com.zenberel.delivery.client.api.Request
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * The older order form as the program opens it: a guest's profile tab offers "create order", which
 * opens the paged form (the list form only when the remote switch asks for it, which it never does).
 */
@RunWith(RobolectricTestRunner::class)
class CreateOrderFromStartTest : StubServerTest() {
    /**
     * Each test starts as a new process would: the old API's sign-in state and vehicle types are statics that outlive
     * a test's App (an earlier guest's order leaves a user without a session, whose next order skips the phone step
     * and is refused; another class's vehicle types stay for an hour).
     */
    @Before
    fun newProcess() = listOf(AuthorizationManager::class.java, VehicleTypesList::class.java)
        .forEach { it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null) }

    private fun settle() = repeat(20) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private inline fun <reified T : Fragment> FragmentActivity.shown(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
            ?: throw AssertionError("${T::class.simpleName} not shown: ${supportFragmentManager.fragments} ${texts(window.decorView)}")

    /** From the main screen: the profile tab of a guest, its "create order" button. */
    private fun openOrderForm(): OrderCreateViewPagerActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // The first start asks for the region (prices and times depend on it).
        val regionIntent = shadowOf(main).nextStartedActivity
        assertEquals(SelectRegionActivity::class.java.name, regionIntent.component?.className)
        Robolectric.buildActivity(SelectRegionActivity::class.java, regionIntent).setup()
        settle()
        (ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.radioGroup)!!.getChildAt(0) as RadioButton).isChecked = true
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok)!!.performClick()
        settle()
        main.findViewById<BottomNavigationView>(ResourceIds2.bottomNavigation)!!.selectedItemId = ResourceIds2.profileTab
        settle()
        main.findViewById<View>(R.id.createOrderButton)!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(OrderCreateViewPagerActivity::class.java.name, intent.component?.className)
        formController = Robolectric.buildActivity(OrderCreateViewPagerActivity::class.java, intent).setup()
        return formController.get().also { settle() }
    }

    private lateinit var formController: ActivityController<OrderCreateViewPagerActivity>

    /** An address step: its address typed in the address screen and confirmed, then its phone. */
    private fun fillAddress(form: OrderCreateViewPagerActivity, page: AddressFragment, address: String, phone: String) {
        page.requireView().findViewById<View>(R.id.addressPicker)!!.performClick()
        settle()
        val select = form.shown<AddressSelectFragment>()
        val field = select.requireView().findViewById<EditText>(R.id.addressEditText)!!
        field.setText(address)
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
        settle()
        page.requireView().findViewById<EditText>(R.id.phoneEditText)!!.setText(phone)
    }

    /** The one shown button of a kind (the form's buttons have no ids). */
    private fun <T : View> visible(type: Class<T>, view: View?): T? =
        views(view).firstOrNull { type.isInstance(it) && it.visibility == View.VISIBLE }?.let(type::cast)

    /** Taps a shown picker and the row of its list dialog that shows [text] (the last row without one). */
    private fun pick(picker: View, text: String? = null) {
        assertTrue(picker.isShown)
        picker.performClick()
        settle()
        val list = visible(ListView::class.java, ShadowDialog.getLatestDialog().window!!.decorView)!!
        val rows = (0 until list.adapter.count).map { texts(list.adapter.getView(it, null, list)) }
        val position = if (text == null) rows.size - 1 else rows.indexOfFirst { it.contains(text) }
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        settle()
    }

    /** Fills the form (two points, delivered tomorrow, "Documents"), [transportAndWeight] sets the rest; returns the price screen. */
    private fun priceScreen(transportAndWeight: (View) -> Unit): Pair<OrderCreateViewPagerActivity, OrderCalculationFragment> {
        val form = openOrderForm()
        val pager = form.shown<CreateOrderPagerFragment>()
        val pages = { pager.childFragmentManager.fragments }
        fillAddress(form, pages().filterIsInstance<DepartureAddressFragment>().single(), "Station Road 1", "9811112222")
        visible(NavigationButton::class.java, pager.view)!!.performClick()
        settle()
        val destination = pages().filterIsInstance<DestinationAddressFragment>().single()
        fillAddress(form, destination, "Market Street 12", "9822223333")
        // Delivered tomorrow (so the day's hour doesn't matter): the date opens the "since" choice.
        destination.requireView().findViewById<View>(R.id.datePicker)!!.performClick()
        val tomorrow = LocalDate.now().plusDays(1)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(tomorrow.year, tomorrow.monthOfYear - 1, tomorrow.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        settle()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(20)
        destination.requireView().findViewById<View>(R.id.tillTimePicker)!!.performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        settle()
        visible(FloatingActionButton::class.java, pager.view)!!.performClick()
        settle()
        val delivery = pages().filterIsInstance<DeliveryFragment>().single()
        delivery.requireView().findViewById<TitledEditText>(R.id.matterEditText)!!.editText.setText("Documents")
        transportAndWeight(delivery.requireView())
        visible(FloatingActionButton::class.java, pager.view)!!.performClick()
        settle()
        return form to form.shown<OrderCalculationFragment>()
    }

    /** The price the price screen shows, once it shows [shown] too. */
    private fun price(calculation: OrderCalculationFragment, vararg shown: String): String {
        val texts = texts(calculation.view).joinToString("|")
        assertTrue(texts, (shown.toList() + listOf("Station Road 1", "Market Street 12")).all { texts.contains(it) })
        return calculation.requireView().findViewById<TextView>(R.id.finalPriceTextView)!!.text.toString()
    }

    /** Create order on the price screen, the guest's phone verified by its code: the finished screen shows the order's price. */
    private fun create(form: OrderCreateViewPagerActivity, calculation: OrderCalculationFragment, price: String) {
        calculation.requireView().findViewById<View>(R.id.createOrderButton)!!.performClick()
        settle()

        val verify = form.shown<VerifyPhoneFragment>()
        verify.requireView().findViewById<EditText>(R.id.phoneEditText)!!.setText("9833334444")
        verify.requireView().findViewById<View>(R.id.sendButton)!!.performClick()
        settle()
        val code = form.shown<VerifyCodeFragment>()
        code.requireView().findViewById<EditText>(R.id.codeEditText)!!.setText(server.getSentCode("9833334444"))
        code.requireView().findViewById<View>(R.id.confirmButton)!!.performClick()
        settle()

        val finished = form.shown<CreateFinishedFragment>()
        assertEquals(price, finished.requireView().findViewById<TextView>(R.id.forwardPriceTextView)!!.text.toString())
        // The guest is now the client of the checked phone, signed in: a next order needs no phone check.
        assertTrue(Api.execute(Request(Method.USER)).json.getJSONObject("client").getString("phone").endsWith("9833334444"))
    }

    @Test
    fun aGuestFillsTheOldFormSeesThePriceVerifiesThePhoneAndTheOrderIsCreated() {
        val (form, calculation) = priceScreen { delivery ->
            pick(delivery.findViewById(R.id.transportTypePicker)!!, "Car")
            pick(delivery.findViewById(R.id.weightPicker)!!)
        }
        // Pickup 100 and one drop-off 80, plus 100 for the car's heaviest class (up to 90 kg).
        assertEquals("₹280", price(calculation, "car", "90 kg"))
        create(form, calculation, "₹280")
    }

    @Test
    fun aTruckCarriesItsTypedWeightUpToTheMaximumAndTheOrderIsCreated() {
        val (form, calculation) = priceScreen { delivery ->
            pick(delivery.findViewById(R.id.transportTypePicker)!!, "Truck")
            // A truck's weight is typed (its weight classes are not offered); more than the server's maximum becomes the maximum.
            assertEquals(View.GONE, delivery.findViewById<View>(R.id.weightPicker)!!.visibility)
            delivery.findViewById<EditText>(R.id.weightEditText)!!.setText("600")
        }
        // Pickup 100 and one drop-off 80, plus 150 for more than the truck's heaviest class (120 kg).
        assertEquals("₹330", price(calculation, "truck", "500 kg"))
        create(form, calculation, "₹330")
    }

    @Test
    fun aSecondTypedWeightAboveTheMaximumBecomesTheMaximumToo() {
        val (_, calculation) = priceScreen { delivery ->
            pick(delivery.findViewById(R.id.transportTypePicker)!!, "Truck")
            delivery.findViewById<EditText>(R.id.weightEditText)!!.apply { setText("600"); setText("700") }
        }
        assertEquals("₹330", price(calculation, "truck", "500 kg"))
    }

    @Test
    fun theFormLeftWhileItsPriceIsCalculatedShowsThePriceOnReturn() {
        val (_, calculation) = priceScreen { delivery ->
            pick(delivery.findViewById(R.id.transportTypePicker)!!, "Car")
            pick(delivery.findViewById(R.id.weightPicker)!!)
            // Sent, then the form is left before the price comes back.
            visible(FloatingActionButton::class.java, delivery.rootView)!!.performClick()
            formController.pause()
        }
        formController.resume()
        settle()
        assertEquals("₹280", price(calculation, "car", "90 kg"))
    }

    @Test
    fun theFormWithoutAnAddressStaysOnThePickupPointAndMarksItsAddress() {
        val form = openOrderForm()
        val pager = form.shown<CreateOrderPagerFragment>()
        visible(NavigationButton::class.java, pager.view)!!.performClick()
        settle()
        visible(FloatingActionButton::class.java, pager.view)!!.performClick()
        settle()

        val pickup = pager.childFragmentManager.fragments.filterIsInstance<DepartureAddressFragment>().single()
        assertTrue(texts(form.window.decorView).contains(form.getString(R.string.pickup_point)))
        assertEquals(form.getString(R.string.required_field), (pickup.requireView().findViewById<View>(R.id.addressPicker) as TitledAddressPicker).editText.error)
    }
}

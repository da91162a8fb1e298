/*
 * Robolectric tests that drive the new-order form through its UI. Each test opens MainActivity,
 * switches to the new-order tab, builds the ComposeOrderActivity that the tab starts, and waits
 * for the form's two address blocks. Block views are found by tag inside the root fragment and
 * dialogs through ShadowDialog. Outcomes are read from the shared form's calculation, which the
 * server reprices after each change, so most steps end by waiting on a predicate over it. Tests
 * change the server's products, payment default and insurance templates, and the @After methods
 * put these back and forget loaded forms.
 */
package com.zenberel.delivery.client.ui.orders.compose

import com.zenberel.delivery.client.StubServerTest
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.client.rearrange_address_ui.ItemTouchCallback
import com.zenberel.delivery.client.rearrange_address_ui.RearrangeAddressFragment
import com.zenberel.delivery.client.ui.find
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.view.ViewGroup
import android.widget.TimePicker
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.time_picker.standard.TimePickerFragment
import com.zenberel.delivery.client.ui.orders.compose.confirmation.ComposeOrderConfirmationFragment
import app.resources.ResourceIds2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.zenberel.delivery.client.ui.main.MainActivity
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.ComposeOrderAddressFragment
import com.zenberel.delivery.client.ui.orders.compose.blocks.address.courier_instructions.CourierInstructionsFragment
import com.zenberel.delivery.client.ui.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.mibetec.model.appconfig.server.local.MoneyOperation
import ru.mibetec.model.compose_order.local.ComposeOrderCalculation
import ru.mibetec.model.compose_order.remote.ComposeOrderApiRemote
import ru.mibetec.model.compose_order.remote.OrderParameter
import com.zenberel.delivery.client.ui.orders.compose.blocks.form_type_unavailable.ComposeOrderFormTypeUnavailableFragment
import com.zenberel.delivery.client.ui.texts
import android.widget.TextView

/** The new order form's blocks, driven from the new-order tab through the blocks the form places, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ComposeOrderBlocksTest : StubServerTest() {
    /** The loaded order forms live as long as the process: each test opens a form of its own, with the products offered at first. */
    @After
    fun dropLoadedForms() {
        // Without this, the next test would reuse the previous test's form.
        forgetLoadedOrderForms()
        // Restores the products and default payment method that tests below change: asap enabled,
        // standard disabled and cash.
        server.setProduct("asap", "enabled")
        server.setProduct("standard", "disabled")
        server.start.setServerConfig("default_payment_method", "cash")
    }

    /**
     * The activity controller is kept so a test can recreate the activity.
     */
    private lateinit var controller: ActivityController<ComposeOrderActivity>
    private lateinit var activity: ComposeOrderActivity
    private lateinit var root: ComposeOrderRootFragment

    /**
     * Blocks without a view are left out, so the count matches the blocks on screen.
     */
    private fun addressBlocks() = root.childFragmentManager.fragments.filterIsInstance<ComposeOrderAddressFragment>().filter { it.view != null }

    /**
     * The form shared by all blocks. The !! fails the test if no form is loaded yet.
     */
    private fun form() = ComposeOrderFormSharedReferenceHolder.currentForm()!!

    /** Opens the form from the new-order tab and picks an address for its two points; returns the priced form. */
    private fun openPricedForm(): ComposeOrderCalculation {
        // The tab switch starts the compose activity. Its intent is taken from the main activity's
        // shadow and used to build the activity, so the same extras reach it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(ResourceIds2.bottomNavigation)!!.selectedItemId = ResourceIds2.newOrderTab
        controller = Robolectric.buildActivity(ComposeOrderActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        activity = controller.get()
        root = activity.supportFragmentManager.fragments.filterIsInstance<ComposeOrderRootFragment>().single()
        // Both starting points need their blocks before an address can be picked.
        waitFor { addressBlocks().size == 2 }
        pickAddress(0, "market")
        pickAddress(1, "park")
        // Waits for a calculation with two points, so the returned total covers both.
        return priced { it.order?.points?.size == 2 }
    }

    private fun pickAddress(index: Int, typed: String) = activity.pickAddress(addressBlocks()[index], typed)

    /** The form's calculation once the server has priced it as [done] says. */
    private fun priced(done: (ComposeOrderCalculation) -> Boolean): ComposeOrderCalculation {
        // Polls until the current calculation satisfies done. A null calculation counts as not yet
        // priced.
        waitFor { form().calculation?.let(done) == true }
        return form().calculation!!
    }

    /**
     * The !! fails the test at once if no view carries the tag.
     */
    private fun <T : View> blockView(tag: String): T = root.requireView().findViewWithTag<T>(tag)!!

    @Test
    fun addAddressPlacesAThirdPointThatIsPriced() {
        val two = openPricedForm()

        // Adding an address gives a third block at index 2.
        blockView<View>("add_address").performClick()
        waitFor { addressBlocks().size == 3 }
        pickAddress(2, "river")
        val three = priced { it.order?.points?.size == 3 }

        // A third point has to cost more than two.
        assertTrue(three.moneyInfo.total > two.moneyInfo.total)
    }

    /**
     * Takes the first word of each point's address, so "Market 1" gives "Market". A point without
     * an address maps to null.
     */
    private val streets = { it: ComposeOrderCalculation -> it.order?.points?.map { point -> point.address?.substringBefore(' ') } }

    /** Opens a form whose drop-offs double back, turns route optimization on and confirms it in its dialog; returns the calculations before and after. */
    private fun optimizeRoute(): Pair<ComposeOrderCalculation, ComposeOrderCalculation> {
        openPricedForm()
        // Adds two more points at block indexes 2 and 3, as added runs 0 and then 1.
        listOf("river", "station").forEachIndexed { added, typed ->
            blockView<View>("add_address").performClick()
            waitFor { addressBlocks().size == 3 + added }
            pickAddress(2 + added, typed)
        }
        val before = priced { streets(it) == listOf("Market", "Park", "River", "Station") } // the last leg doubles back

        // Turning the switch on opens a dialog. Its close button is pressed only once the view
        // with id cancelled is visible.
        blockView<CompoundButton>("route_optimization").performClick()
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        waitFor { dialog.findViewById<View>(R.id.cancelled)!!.visibility == View.VISIBLE }
        dialog.findViewById<View>(R.id.close)!!.performClick()
        // After optimization, Station moves to second place and the rest keep their relative
        // order.
        return before to priced { streets(it) == listOf("Market", "Station", "Park", "River") }
    }

    @Test
    fun routeOptimizationConfirmedInItsDialogReordersTheDropOffsAndIsPricedLower() {
        val (before, after) = optimizeRoute()

        // A shorter route must be priced lower.
        assertTrue(after.moneyInfo.total < before.moneyInfo.total)
        assertTrue(form().data.isRouteOptimized)
    }

    @Test
    fun routeOptimizationTurnedOffPutsThePointsBackInTheirEnteredOrder() {
        val (before, _) = optimizeRoute()

        // The second click turns optimization off, with no dialog in between.
        blockView<CompoundButton>("route_optimization").performClick()

        // The entered order comes back at the same total as before optimization.
        assertEquals(before.moneyInfo.total, priced { streets(it) == listOf("Market", "Park", "River", "Station") }.moneyInfo.total)
        assertFalse(form().data.isRouteOptimized)
    }

    @Test
    fun vehicleChosenInTheTransportBlockIsPriced() {
        val before = openPricedForm()

        blockView<View>("vehicleType").performClick()
        // The vehicle list opens in a dialog whose rows are tagged vehicleType_ followed by the
        // vehicle id.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewWithTag<View>("vehicleType_2").performClick()
        priced { it.order?.vehicleTypeId == 2L }

        // The form starts with vehicle 1.
        assertEquals(1L, before.order!!.vehicleTypeId)
        assertEquals(2L, form().data.getVehicleTypeForFormType().id)
    }

    @Test
    fun weightPickedFromTheTransportBlocksListIsPriced() {
        openPricedForm()
        blockView<View>("vehicleType").performClick()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewWithTag<View>("vehicleType_2").performClick()
        // The vehicle's lightest class (up to 20 kg); the vehicle and its weight are set one after the other, each priced.
        val lightest = priced { it.order?.vehicleTypeId == 2L && it.order?.totalWeight == 20.0 }
        val weight = blockView<TextView>("weight")
        assertTrue(weight.isShown) // the tariff's weight classes, not a typed weight

        weight.performClick()
        // The weight classes are listed in a dialog whose rows are tagged weight_ followed by the
        // kilograms.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewWithTag<View>("weight_60").performClick()
        val heaviest = priced { it.order?.totalWeight == 60.0 }

        assertTrue(heaviest.moneyInfo.total > lightest.moneyInfo.total)
        // The field's text follows the pick only after the priced update, so the test waits rather
        // than asserting at once.
        waitFor { weight.text.contains("60") }
    }

    @Test
    fun theConfirmationShowsEveryPointWithItsAddress() {
        openPricedForm()
        blockView<View>("add_address").performClick()
        waitFor { addressBlocks().size == 3 }
        pickAddress(2, "river")
        val points = priced { it.order?.points?.size == 3 }.order!!.points.map { it.address!! }
        // The contents field is filled before submitting.
        blockView<EditText>("matter").text.append("Documents") // as typed

        root.requireView().findViewById<View>(R.id.submitButton)!!.performClick()
        var rows: RecyclerView? = null
        // The list is looked up again on each poll, because the confirmation screen appears
        // asynchronously.
        waitFor { rows = activity.find(ComposeOrderConfirmationFragment::class.java)?.view?.findViewById(R.id.orderInfoRecyclerView); rows?.isShown == true }
        @Suppress("UNCHECKED_CAST") val adapter = rows!!.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Each row is bound into a new holder of view type 0 and its texts are collected. Rows
        // that are off screen are read too.
        val shown = (0 until adapter.itemCount).flatMap { texts(adapter.createViewHolder(rows!!, 0).also { holder -> adapter.bindViewHolder(holder, it) }.itemView) }

        // The first point is shown bare and the drop-offs are numbered from 1, so the third point
        // reads "2. " followed by its address.
        assertTrue(shown.toString(), shown.containsAll(listOf(points[0], "1. ${points[1]}", "2. ${points[2]}")))
    }

    @Test
    fun theConfirmationKeepsItsRowsAndPriceWhenTheScreenIsRecreated() {
        openPricedForm()
        blockView<EditText>("matter").text.append("Documents") // as typed
        root.requireView().findViewById<View>(R.id.submitButton)!!.performClick()
        val confirmation = { activity.find(ComposeOrderConfirmationFragment::class.java)?.view }
        waitFor { confirmation()?.findViewById<View>(R.id.continueButton)?.isShown == true }
        val price = { confirmation()!!.findViewById<TextView>(R.id.priceTextView)!!.text.toString() }
        val rows = { confirmation()!!.findViewById<RecyclerView>(R.id.orderInfoRecyclerView)!!.adapter!!.itemCount }
        // Captures the price text and the row count before recreating.
        val shown = price() to rows()

        // recreate() builds a new activity. The lambdas find the confirmation through the
        // reassigned activity.
        activity = controller.recreate().get()
        waitFor { confirmation()?.findViewById<View>(R.id.continueButton)?.isShown == true }

        // Makes sure neither captured value is empty, so the equality below does not pass with
        // nothing shown.
        assertTrue(shown.first.isNotEmpty() && shown.second > 0)
        assertEquals(shown, price() to rows())
    }

    @Test
    fun switchOptionToggledGoesIntoTheFormThatIsPriced() {
        val before = openPricedForm()
        val switch = blockView<CompoundButton>("switch_recipients_sms_notifications")
        // The switch can start in either state, so the test expects the opposite of its first
        // state.
        val wasOn = switch.isChecked

        switch.performClick()
        // Any new calculation will do. It is checked by identity, not equality.
        priced { it !== before }

        assertEquals(!wasOn, form().data.isRecipientsSmsNotificationsEnabled)
        // Also checks that the request body built from the form carries the flag.
        assertEquals(!wasOn, ComposeOrderApiRemote { null }.toRequestJson(form()).getBoolean("recipients_sms_notification"))
    }

    @Test
    fun courierInstructionsOfAnAddressArePricedWithItsPoint() {
        openPricedForm()
        val block = addressBlocks()[1]

        // The instructions screen opens as a child of the block's fragment.
        block.requireView().findViewById<View>(R.id.courierInstructionsHeader)!!.performClick()
        waitFor { block.childFragmentManager.fragments.any { it is CourierInstructionsFragment && it.view != null } }
        val instructions = block.childFragmentManager.fragments.filterIsInstance<CourierInstructionsFragment>().single().requireView()
        instructions.findViewById<EditText>(R.id.instructionsEditText)!!.text.append("Ring twice") // as typed
        instructions.findViewById<View>(R.id.doneButton)!!.performClick()

        priced { it.order?.points?.get(1)?.note == "Ring twice" }
        // The instructions screen leaves the block after done is pressed.
        waitFor { block.childFragmentManager.fragments.none { it is CourierInstructionsFragment } }
    }

    @Test
    fun courierInstructionsDeletedAtTheirPointAreDroppedAndTheOrdersPaymentStays() {
        openPricedForm()
        val block = addressBlocks()[1]
        // The payment type is captured before the instructions are edited.
        val payment = form().data.paymentType

        block.requireView().findViewById<View>(R.id.courierInstructionsHeader)!!.performClick()
        waitFor { block.childFragmentManager.fragments.any { it is CourierInstructionsFragment && it.view != null } }
        val instructions = block.childFragmentManager.fragments.filterIsInstance<CourierInstructionsFragment>().single().requireView()
        // Checking taking with an amount of 500 gives the point a money operation, which deletion
        // has to reset.
        instructions.findViewById<View>(R.id.takingCheckBox)!!.performClick()
        instructions.findViewById<EditText>(R.id.moneyAmountEditText)!!.text.append("500") // as typed
        instructions.findViewById<EditText>(R.id.instructionsEditText)!!.text.append("Ring twice") // as typed
        instructions.findViewById<View>(R.id.doneButton)!!.performClick()
        priced { it.order?.points?.get(1)?.note == "Ring twice" }
        val delete = block.requireView().findViewById<View>(R.id.courierInstructionDeleteView)!!
        // The delete control is shown only once the point has instructions.
        waitFor { delete.isShown }
        delete.performClick()

        priced { it.order?.points?.get(1)?.note == null }
        // Deletion resets the point's money operation, and the order's payment type stays as
        // captured.
        assertEquals(MoneyOperation.NO_OPERATION, form().addresses[1].moneyOperation)
        assertEquals(payment, form().data.paymentType)
    }

    @Test
    fun insuranceOfferedByTheProductIsPricedAndAnAmountAboveTheMaximumIsMarked() {
        val before = openPricedForm()
        val amount = blockView<EditText>("insurance")

        amount.text.append("5000") // as typed
        val insured = priced { !it.moneyInfo.insuranceFeeAmount.isZero }
        assertTrue(insured.moneyInfo.total > before.moneyInfo.total)

        // Appending 0 turns 5000 into 50000. The server marks that as an insurance parameter
        // error, and the amount field shows it.
        amount.text.append("0")
        priced { calculation -> calculation.parameterErrors.any { it.parameter == OrderParameter.INSURANCE } }
        waitFor { root.requireView().findViewById<TextInputLayout>(R.id.amountLayout)!!.error != null }
    }

    @Test
    fun anInsuranceAboveTheMaximumWithContactlessDeliveryQuotesTheContactlessMaximum() {
        // With cash as the default payment, the contactless switch would not be offered.
        server.start.setServerConfig("default_payment_method", "bank_card") // contactless delivery is offered without cash
        openPricedForm()
        addressBlocks()[1].requireView().findViewById<CompoundButton>(R.id.contactlessDeliverySwitch)!!.performClick()

        blockView<EditText>("insurance").text.append("50000") // as typed
        priced { calculation -> calculation.parameterErrors.any { it.parameter == OrderParameter.INSURANCE } }
        val error = { root.requireView().findViewById<TextInputLayout>(R.id.amountLayout)!!.error?.toString() }
        waitFor { error() != null }

        // Checks the quoted maximum in the error text, not just that an error is shown.
        assertTrue(error(), error()!!.contains("10,000")) // the stand-in's max_contactless_delivery_insurance, not max_insurance
    }

    @Test
    fun aProductTheServerShowsAsUnavailableReplacesTheFormWithItsNotice() {
        server.setProduct("asap", "stub")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(ResourceIds2.bottomNavigation)!!.selectedItemId = ResourceIds2.newOrderTab
        activity = Robolectric.buildActivity(ComposeOrderActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        root = activity.supportFragmentManager.fragments.filterIsInstance<ComposeOrderRootFragment>().single()

        waitFor { root.childFragmentManager.fragments.any { it is ComposeOrderFormTypeUnavailableFragment && it.view != null } }
        assertTrue(addressBlocks().isEmpty())
        assertEquals(View.INVISIBLE, root.requireView().findViewById<View>(R.id.submitButton)!!.visibility)
    }

    @After
    fun offerNoInsuranceTemplates() = server.insuranceTemplates.clear()

    @Test
    fun insuranceTemplatePickedInTheTemplatesBlockIsPricedWithItsFee() {
        // A component built here reaches the app's client config resource. The wait makes sure the
        // first read has finished before templates are offered.
        val configs = com.zenberel.delivery.client.di.AppComponentProvider.builder()
            .application(org.robolectric.RuntimeEnvironment.getApplication() as com.zenberel.delivery.client.App).build()
            .appConfigProvider().getClientConfigNetworkResource()
        waitFor { configs.observe().blockingFirst().updatedAt != null } // the client config read at start
        server.insuranceTemplates.offer("small", "Small", 1000.0, 25.0, null)
        server.insuranceTemplates.offer("large", "Large", 20000.0, null, 1.5)
        // Reads the config again, so the form that opens next sees both templates.
        configs.update().blockingGet() // read again, as on the next sign-in
        openPricedForm()

        waitFor { root.requireView().findViewWithTag<View>("insurance_template_large") != null }
        blockView<View>("insurance_template_large").performClick()

        // compareTo is used so that 300 and 300.00 both match.
        priced { it.moneyInfo.insuranceFeeAmount.amount.compareTo(java.math.BigDecimal("300")) == 0 }
    }

    /** Opens the rearrange screen from its block over a priced form of three points. */
    private fun openRearrangeScreen(): RearrangeAddressFragment {
        openPricedForm()
        blockView<View>("add_address").performClick()
        waitFor { addressBlocks().size == 3 }
        pickAddress(2, "river")
        priced { it.order?.points?.size == 3 }
        blockView<View>("rearrange_address").performClick()
        waitFor { activity.find(RearrangeAddressFragment::class.java)?.view != null }
        return activity.find(RearrangeAddressFragment::class.java)!!
    }

    @Test
    fun addressesDraggedIntoANewOrderAndSavedArePricedInThatOrder() {
        val screen = openRearrangeScreen()
        val addresses = form().addresses.map { it.address }
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // The drag goes through the touch callback. onMove moves position 2 to 0, and clearView
        // ends the drag as a release would.
        val drag = ItemTouchCallback(screen)

        val last = list.findViewHolderForAdapterPosition(2)!!
        drag.onMove(list, last, list.findViewHolderForAdapterPosition(0)!!)
        drag.clearView(list, last)
        screen.requireView().findViewWithTag<View>("rearrange_address_save").performClick()

        // The moved point comes first and the other two keep their order.
        priced { calculation -> calculation.order?.points?.map { it.address } == listOf(addresses[2], addresses[0], addresses[1]) }
        // Saving closes the rearrange screen.
        waitFor { activity.find(RearrangeAddressFragment::class.java) == null }
    }

    @Test
    fun anAddressDeletedAfterConfirmationLeavesTheFormThatIsPriced() {
        val screen = openRearrangeScreen()
        val addresses = form().addresses.map { it.address }
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!

        // Deleting the middle point asks first and needs the dialog's positive button.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewWithTag<View>("rearrange_address_delete").performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { list.adapter!!.itemCount == 2 }
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewWithTag<View>("rearrange_address_delete").performClick()
        // With two points left, delete opens no dialog, so the last dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing) // the form's two points stay
        screen.requireView().findViewWithTag<View>("rearrange_address_save").performClick()

        priced { calculation -> calculation.order?.points?.map { it.address } == listOf(addresses[0], addresses[2]) }
    }

    @Test
    fun aClientPicksTheStandardFormAndATimeTypesTheContentsAppliesAPromoCodeAndCreatesTheOrder() {
        // The server gets a person and the client signs in before the form opens.
        server.addPerson("919876500101", "secret12", "Asha")
        val app = org.robolectric.RuntimeEnvironment.getApplication() as com.zenberel.delivery.client.App
        com.zenberel.delivery.client.di.AppComponentProvider.builder().application(app).build().authProvider()
            .signInWithPassword("919876500101", "secret12").blockingGet()
        server.setProduct("standard", "enabled")
        // The server accepts the code SPRING for 10. The field below is filled with "spring",
        // lowercase.
        server.create.offerPromoCode("SPRING", 10)
        openPricedForm()

        blockView<View>("form_type_standard").performClick()
        waitFor { form().data.formType == ru.mibetec.base.model.order.OrderFormType.STANDARD }
        val point = addressBlocks()[1]
        waitFor { point.requireView().findViewWithTag<View>("address1_dateTime")?.isShown == true }
        point.requireView().findViewWithTag<View>("address1_dateTime").performClick()
        waitFor { (point.childFragmentManager.findFragmentByTag("time_picker") as? TimePickerFragment)?.view != null }
        val picker = point.childFragmentManager.findFragmentByTag("time_picker")!!.requireView() as ViewGroup
        @Suppress("DEPRECATION")
        (picker.getChildAt(1) as TimePicker).apply { currentHour = 23; currentMinute = 59 } // until the end of the day
        picker.findViewWithTag<View>("time_picker_done").performClick()
        blockView<EditText>("matter").text.append("Books") // as typed
        // Waits until both the contents and the point's interval end are in the priced form. That
        // total is the one before the code.
        val full = priced { it.order?.matter == "Books" && form().addresses[1].deliveryInterval.end != null }
        val promoCode = blockView<EditText>("promo_code")
        promoCode.text.append("winter") // a code the server doesn't take is marked
        blockView<View>("promo_code_apply").performClick()
        // The error is on the nearest TextInputLayout above the field.
        waitFor { generateSequence(promoCode.parent) { it.parent }.filterIsInstance<TextInputLayout>().first().error != null }
        promoCode.setText("spring")
        blockView<View>("promo_code_apply").performClick()
        // The accepted code must lower the total below the price before the code.
        priced { it.moneyInfo?.let { money -> money.total < full.moneyInfo.total } == true }
        root.requireView().findViewById<View>(R.id.submitButton)!!.performClick()
        waitFor { activity.find(ComposeOrderConfirmationFragment::class.java)?.view?.findViewById<View>(R.id.continueButton)?.isShown == true }
        activity.find(ComposeOrderConfirmationFragment::class.java)!!.requireView().findViewById<View>(R.id.continueButton)!!.performClick()
        var details: android.content.Intent? = null
        // Started activities are taken from the app's shadow until one carries orderId. The one
        // found is kept across polls.
        waitFor { details = details ?: generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.hasExtra("orderId") }; details != null }

        // Looks the created order up on the server by the id the details screen got. The -1
        // fallback finds nothing and fails on !!.
        val order = server.details.findOrder(details!!.getLongExtra("orderId", -1))!!
        assertEquals(listOf("standard", "Books", "spring"), listOf(order["type"], order["matter"], order["promo_code"]))
        // The second point's time was set, so its start is not sent as empty.
        assertEquals(false, ((order["points"] as List<*>)[1] as Map<*, *>)["is_empty_time_start"])
    }
}

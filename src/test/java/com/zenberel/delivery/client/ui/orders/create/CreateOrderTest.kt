/*
 * Checks parts of the order-creation form under Robolectric: the web page screen, the vehicle
 * types fetched from the StubServer, the watchers that pass typed or picked values on, and the
 * matter and weight row holders. Each test gets its own StubServer, started and set as the Api
 * base URL in startServer and stopped in stopServer, so every request a test makes reaches that
 * test's server. The watchers are driven through an ItemIdProvider object: its getId tags each
 * report, and its shouldLockNotify decides whether a change is reported at all. StepWatcher is
 * checked as the place that keeps a step's field values, and pickers' dialogs are reached through
 * Robolectric's latest-dialog shadows.
 */
package com.zenberel.delivery.client.ui.orders.create

import com.zenberel.delivery.client.ui.waitFor
import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.model.UpdatableInterface
import com.zenberel.delivery.client.model.UpdatableModel
import com.zenberel.delivery.client.model.VehicleType
import com.zenberel.delivery.client.model.tariff.WeightFeeSetting
import com.zenberel.delivery.client.model.VehicleTypesList
import com.zenberel.delivery.client.ui.orders.create.newform.OrderViewHolderDataListener
import com.zenberel.delivery.client.ui.orders.create.newform.field.ItemIdProvider
import com.zenberel.delivery.client.ui.orders.create.newform.items.MatterModel
import com.zenberel.delivery.client.ui.orders.create.newform.items.WeightModel
import com.zenberel.delivery.client.ui.orders.create.newform.viewholders.WeightViewHolder
import com.zenberel.delivery.client.ui.utils.pickers.WeightPicker
import com.zenberel.delivery.client.ui.orders.create.newform.viewholders.MatterViewHolder
import com.google.android.material.textfield.TextInputLayout
import com.zenberel.delivery.client.ui.orders.create.newform.field.TransportTypeWatcher
import com.zenberel.delivery.client.ui.orders.create.newform.field.WeightEditTextWatcher
import com.zenberel.delivery.client.ui.orders.create.oldform.step.StepWatcher
import com.zenberel.delivery.client.ui.utils.MaskedEditText
import com.zenberel.delivery.client.ui.utils.pickers.TimePicker
import com.zenberel.delivery.client.ui.utils.pickers.transport.TransportSegmentedPicker
import com.zenberel.delivery.client.ui.utils.WeightEditText
import com.zenberel.delivery.client.ui.service.WebViewActivity
import com.zenberel.delivery.client.ui.service.WebViewFragment
import com.zenberel.delivery.stub.StubServer
import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.joda.time.LocalTime
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import ru.mibetec.base.model.session.SessionManager

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CreateOrderTest {
    /**
     * Assigned in startServer before every test and stopped after it, so no server outlives its
     * test.
     */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start()
        // Must follow the start, because baseUrl is only known once the server runs.
        Api.setBaseUrl(server.baseUrl)
        // The instance is not kept; the test relies only on what constructing it does.
        SessionManager(ApplicationProvider.getApplicationContext())
    }

    @After
    fun stopServer() = server.stop()

    /** Runs the main looper until the condition holds (the old tasks answer on the main thread). */
    private fun loadVehicleTypes(): Boolean {
        // Null means no answer yet; the listener stores the success flag, so the wait ends on the
        // first onUpdated whether the update succeeded or failed.
        var result: Boolean? = null
        val list = VehicleTypesList.getInstance()
        val listener = object : UpdatableModel.UpdateListener<UpdatableInterface> {
            override fun updateStarted(updatable: UpdatableInterface, force: Boolean) {}
            override fun onUpdated(updatable: UpdatableInterface, success: Boolean, errors: List<com.zenberel.delivery.client.api.Error>) {
                result = success
            }
        }
        list.addListener(listener)
        // Passes true as the force argument of update.
        list.update(true)
        waitFor { result != null }
        // The list from getInstance is the same object the tests read afterwards, so the listener
        // is removed to stop later updates from writing into this call's result.
        list.removeListener(listener)
        return result!!
    }

    @Test
    fun theWebPageScreenShowsItsUrlUnderItsTitleAndClosesWithoutOne() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebViewActivity::class.java)
        // Without a URL extra, the activity finishes during setup.
        val closed = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertTrue(closed.isFinishing)

        // The same intent is reused with extras added, so only those extras change between the two
        // launches.
        intent.putExtra("URL_EXTRA", server.baseUrl + "rules").putExtra("TITLE_EXTRA_EXTRA", "Rules")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // Runs the queued main-looper work so that the fragment transaction is committed before
        // the fragment manager is searched.
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<WebViewFragment>().single()
        assertEquals("Rules", page.title)
        // The shadow WebView's lastLoadedUrl shows that the URL extra reached the view unchanged.
        assertEquals(server.baseUrl + "rules", shadowOf(page.requireView().findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl)
    }

    @Test
    fun vehicleTypesComeFromTheServerAndOnlyOpenOnesServeNewOrders() {
        // Vehicle type 4 is closed for orders on the server. items still lists all four types,
        // while availableForCreateVehicles leaves it out.
        server.create.closeForOrders(4)

        assertTrue(loadVehicleTypes())

        val list = VehicleTypesList.getInstance()
        assertEquals(listOf(1L, 2L, 3L, 4L), list.items.map { it.vehicleId })
        assertEquals(listOf(1L, 2L, 3L), list.availableForCreateVehicles.map { it.vehicleId })
        assertEquals("Motorbike", list.getVehicleTypeById(2).name)
        // An unknown id gives null, not an exception.
        assertNull(list.getVehicleTypeById(99))
    }

    @Test
    fun aTypedWeightReachesTheFormTaggedWithItsItemUnlessTheRowIsBinding() {
        val received = mutableListOf<Triple<String, Field, Any?>>()
        // shouldLockNotify reads this flag on each change, so setting it to true partway through
        // switches reporting off from then on.
        var binding = false
        val row = object : ItemIdProvider {
            override fun getId() = "order-item"
            override fun shouldLockNotify() = binding
        }
        val weight = WeightEditText(ApplicationProvider.getApplicationContext())
        weight.setOnValueChangedListener(WeightEditTextWatcher(row, Field.WEIGHT_MANUAL,
            OrderViewHolderDataListener { id, field, value -> received.add(Triple(id, field, value)) }))

        // "12 kg" reaches the listener as "12", with only the number kept. "15" is typed while
        // binding is true and is not reported, so one entry stays.
        weight.setText("12 kg")
        binding = true
        weight.setText("15")

        assertEquals(listOf(Triple("order-item", Field.WEIGHT_MANUAL, "12")), received)
    }

    @Test
    fun aTimePickerOffersItsExtraChoiceThenHalfHoursAndTheStepKeepsTheChoice() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picker = TimePicker(activity, null)
        // The NOW choice puts a "Now" item ahead of the times.
        picker.setAdditionalTimeParam(TimePicker.AdditionalTimeParam.NOW)
        // Starting at 22:00, the choices step by half an hour: 22:00, 22:30, 23:00 and 23:30.
        picker.setStartTime(LocalTime(22, 0))
        val step = StepWatcher()
        step.addFieldWatcher(Field.ADDRESS_ARRIVE_TIME_SINCE, picker)

        picker.performClick()
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf("Now", "22:00", "22:30", "23:00", "23:30"), dialog.items.map { it.toString() })
        // Index 0 is "Now", so index 2 is 22:30.
        dialog.clickOnItem(2)

        // The step stores a TimePicker.Time, not a bare LocalTime, and the picker's text shows the
        // same choice.
        assertEquals(LocalTime(22, 30), (step.getValue(Field.ADDRESS_ARRIVE_TIME_SINCE) as TimePicker.Time).time)
        assertEquals("22:30", picker.text.toString())
    }

    @Test
    fun theStepKeepsAPhoneWithoutItsSeparators() {
        val phone = MaskedEditText(ApplicationProvider.getApplicationContext())
        val step = StepWatcher()
        step.addFieldWatcher(Field.PHONE, phone)

        // The plus sign, the spaces and the hyphen are dropped, which leaves the twelve digits the
        // step keeps.
        phone.setText("+91 98765-43210")

        assertEquals("919876543210", step.getValue(Field.PHONE))
    }

    /**
     * Builds a VehicleType from only an id and a name, so every other field comes from how
     * fromJson treats absent keys.
     */
    private fun vehicle(id: Long, name: String) =
        VehicleType.fromJson(JSONObject().put("vehicle_type_id", id).put("name", name))

    @Test
    fun theTransportPickerMarksTheFormsTypeAndATapMovesTheOnlySelection() {
        val reported = mutableListOf<Any?>()
        val row = object : ItemIdProvider {
            override fun getId() = "order-item"
            // Never locked, so every selection is reported.
            override fun shouldLockNotify() = false
        }
        val picker = TransportSegmentedPicker(ApplicationProvider.getApplicationContext())
        picker.setOnItemSelectedListener(TransportTypeWatcher(row, Field.VEHICLE_TYPE,
            OrderViewHolderDataListener { _, _, value -> reported.add(value) }))

        // The selected type is a separate VehicleType object with id 2, yet the Car segment is
        // marked, so the match does not depend on it being the same object.
        picker.setTransportTypes(listOf(vehicle(1, "Walking"), vehicle(2, "Car"), vehicle(3, "Truck")), vehicle(2, "Car"))
        // The segments are the children of the picker's first child, one per type, in list order.
        val segments = picker.getChildAt(0) as ViewGroup
        val selected = { (0 until segments.childCount).map { segments.getChildAt(it).isSelected } }
        assertEquals(listOf(false, true, false), selected())

        // Tapping the Truck segment reports only 3L, which is the type's id. setTransportTypes
        // itself reported nothing.
        segments.getChildAt(2).performClick()

        assertEquals(listOf(false, false, true), selected())
        assertEquals(listOf<Any?>(3L), reported)
    }

    @Test
    fun theMatterRowReportsWhatIsTypedNotWhatItIsBoundToAndShowsItsFieldsError() {
        // Inflates with the app's theme so that the layout's material views find their theme
        // attributes.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.matter_view_holder, null)
        val row = MatterViewHolder(context, view)
        val reported = mutableListOf<Triple<String, Field, Any?>>()
        row.setOnDataChangedListener { id, field, value -> reported.add(Triple(id, field, value)) }
        // The bound model carries the matter "Books" and the insurance "500". Only INSURANCE has
        // an error.
        val model = MatterModel("order-item").setMatter("Books").setInsurance("500")
        model.errors[Field.INSURANCE] = "Too much"

        // Binding writes "Books" into the field, but only the text typed afterwards is reported.
        row.bind(model)
        view.findViewById<EditText>(R.id.matterEditText)!!.setText("Books and papers")

        assertEquals(listOf(Triple("order-item", Field.MATTER, "Books and papers")), reported)
        assertEquals("Too much", view.findViewById<TextInputLayout>(R.id.insuranceInputLayout)!!.error)
        // The matter layout shows no error, because the errors map holds INSURANCE only.
        assertNull(view.findViewById<TextInputLayout>(R.id.matterInputLayout)!!.error)
    }

    @Test
    fun theWeightRowOffersTheVehiclesWeightClassesAndReportsTheChosenOne() {
        // A real Activity is the base context because the picker opens a dialog, which needs an
        // activity window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = ContextThemeWrapper(activity, R.style.AppTheme)
        val view = LayoutInflater.from(context).inflate(R.layout.weight_view_holder, null)
        val row = WeightViewHolder(context, view)
        val reported = mutableListOf<Any?>()
        row.setOnDataChangedListener { _, field, value -> if (field == Field.WEIGHT) reported.add(value) }
        // Three settings for vehicle type 2, with maximums of 10, 20 and 30 and default weights of
        // 9, 19 and 29. Only the 10 kg setting is the default.
        val settings = listOf(10, 20, 30).map { max ->
            WeightFeeSetting.fromJson(JSONObject().put("vehicle_type_id", 2).put("max_weight_kg", max)
                .put("default_weight_kg", max - 1).put("weight_fee_amount", "0").put("is_default", max == 10))
        }
        val weights = WeightPicker.getAvailableWeights(context, vehicle(2, "Car"), settings)
        // Bound with the first weight chosen, so no WEIGHT report comes from binding.
        row.bind(WeightModel("order-item", weights, weights[0], null, false))
        val picker = view.findViewById<WeightPicker>(R.id.weightPicker)!!

        picker.performClick()
        // The dialog's list is the first child of its content view.
        val list = ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content)
            .let { (it as android.view.ViewGroup).getChildAt(0) as ListView }
        assertEquals(3, list.adapter.count)
        // Position 1 is the 20 kg class. Its weightToSend is that setting's default_weight_kg,
        // which is 19, and the picker then shows the chosen weight's text.
        list.performItemClick(null, 1, 1L)

        val chosen = reported.single() as WeightPicker.Weight
        assertEquals(20, chosen.weight)
        assertEquals(19, chosen.weightToSend)
        assertEquals(chosen.text, picker.text.toString())
    }
}

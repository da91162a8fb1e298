/*
 * Checks the order form's building blocks one at a time, mostly without any activity: adapters,
 * caches and presenters are built by hand and fed a ComposeOrderForm from newForm. newForm builds
 * ComposeOrderSettings around one car vehicle type, with any extra types added after it, so
 * selectVehicleType indexes follow that order. Tests that price or load orders first start a
 * StubServer and point Api at its base URL. They stop the server in finally, so a failed assertion
 * does not leave it running for the next test.
 */
package com.zenberel.delivery.client.ui.orders.compose

import com.zenberel.delivery.client.post
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.zenberel.delivery.client.ui.orders.compose.blocks.payment.PaymentAddressAdapter
import insurance.InsuranceTemplateSync
import insurance.RoomInsuranceTemplate
import java.math.BigDecimal
import ordering.SortableItem
import ordering.ValueComparator
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.api.Method
import com.borzodelivery.base.jsonstorage.JsonStorage
import org.json.JSONArray
import org.json.JSONObject
import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.base.model.session.SessionManager
import ru.mibetec.model.compose_order.ComposeOrderProvider
import ru.mibetec.model.order.OrdersProvider
import ru.mibetec.model.order.local.Order
import com.zenberel.delivery.client.model.VehicleType
import com.zenberel.delivery.stub.StubServer
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.client.model.experiments.ExperimentsConfig
import ru.mibetec.model.appconfig.client.local.AppClientConfig
import ru.mibetec.model.appconfig.server.local.ServerConfig
import ru.mibetec.model.compose_order.local.ComposeOrderForm
import ru.mibetec.model.compose_order.local.ComposeOrderOrigin
import ru.mibetec.model.compose_order.local.ComposeOrderSettings
import ru.mibetec.model.compose_order.remote.ComposeOrderApiRemote
import ru.mibetec.model.region.local.Region
import ru.mibetec.model.remoteconfig.FirebaseConfigProvider
import org.junit.Test
import com.google.gson.Gson
import com.zenberel.delivery.client.ui.orders.compose.blocks.weight.ComposeOrderWeightModule
import com.zenberel.delivery.client.ui.orders.compose.blocks.weight.ComposeOrderWeightPresenterFactory
import com.zenberel.delivery.client.ui.orders.compose.blocks.weight.ComposeOrderWeightView
import com.zenberel.delivery.client.ui.orders.compose.blocks.weight.ComposeOrderWeightViewModel
import com.zenberel.delivery.client.ui.orders.compose.blocks.transport_and_weight.ComposeOrderTransportAndWeightPresenter
import ru.mibetec.model.tariff_details.TariffDetailsProvider
import java.util.Locale
import strings.DefaultStringProvider
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import paymentaddress.PaymentAddressItem
import ru.mibetec.model.insurance_templates.local.InsuranceTemplate

/**
 * A plain Application replaces the program's own, so no app graph starts and each test wires its
 * objects itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ComposeOrderTest {

    @Test
    fun paymentAddressClickReportsRowPositionNotId() {
        val clicked = mutableListOf<Int>()
        // Collects the Ints the adapter reports, so the assertion sees both how many clicks
        // arrived and which values they carried.
        val adapter = PaymentAddressAdapter { clicked += it }
        val list = RecyclerView(ApplicationProvider.getApplicationContext()).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        FrameLayout(list.context).addView(list)
        adapter.submitList(listOf(
            PaymentAddressItem(11L, "Pickup street 1", isChecked = true, isEnabled = true),
            PaymentAddressItem(42L, "Drop street 2", isChecked = false, isEnabled = true),
        ))
        // With no window to lay it out, the list is measured and laid out by hand; the 1000x1000
        // area binds both rows, so findViewHolderForAdapterPosition can return the second one.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)

        // Clicks the second row, whose item id is 42; the expected report is its position 1, not
        // 42.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        assertEquals(2, adapter.itemCount)
        assertEquals(listOf(1), clicked)
    }

    @Test
    fun insuranceTemplatesSyncReplacesTheWholeCache() {
        // This subclass keeps the cache as an in-memory list. storeCachedTemplates appends, so
        // only the clearCache step between syncs can leave the second sync with a single row.
        val sync = object : InsuranceTemplateSync() {
            var rows = listOf<RoomInsuranceTemplate>()
            override fun clearCache() { rows = emptyList() }
            override fun storeCachedTemplates(templates: List<RoomInsuranceTemplate>) { rows = rows + templates }
            override fun loadCachedTemplates() = rows
        }
        // small has a BigDecimal in the slot where big has null, and big has a Float where small
        // has null, so both shapes of template pass through the cache.
        val small = InsuranceTemplate(1, "small", BigDecimal("1000"), BigDecimal("10"), null, "Small")
        val big = InsuranceTemplate(2, "big", BigDecimal("50000"), null, 1.5f, "Big")

        sync.syncTemplates(listOf(small, big))
        // Syncing [small, big] and then [big] must leave only big; without a clear in between, the
        // rows would be [small, big, big].
        sync.syncTemplates(listOf(big))

        assertEquals(listOf(big), sync.getTemplates())
    }

    @Test
    fun valueComparatorSortsDescending() {
        // A local SortableItem whose value() is its v, so the sorted order can be read back as
        // plain ints.
        class Item(val v: Int) : SortableItem { override fun value() = v }
        // The values 2, 5 and 1, sorted in descending order, give 5, 2, 1.
        val sorted = listOf(Item(2), Item(5), Item(1)).sortedWith(ValueComparator()).map { it.v }
        assertEquals(listOf(5, 2, 1), sorted)
    }

    @Test
    fun switchingVehicleTypeBackRestoresItsWeight() {
        // The van with id 2 goes in after newForm's car, so index 0 is the car and index 1 is the
        // van.
        val form = newForm(VehicleType(2, "van", null, null, emptyList(), null, null, false, true, false, true, true))
        val presenter = ComposeOrderTransportAndWeightPresenter(form.data.formType, form,
            DefaultStringProvider(emptyMap(), ApplicationProvider.getApplicationContext(), Locale.US),
            TariffDetailsProvider { Single.just(emptyList()) })

        // Weight 15 is set while the car is selected. Switching to the van must not carry it over,
        // and switching back to the car must restore 15.
        presenter.setWeight(15)
        presenter.selectVehicleType(1)
        val vanWeight = form.data.totalWeight
        presenter.selectVehicleType(0)

        // null shows that the van starts with no weight of its own rather than inheriting the
        // car's.
        assertEquals(null, vanWeight)
        assertEquals("car", form.data.getVehicleTypeForFormType().name)
        assertEquals(15, form.data.totalWeight)
    }

    /**
     * more appends vehicle types after the car. serverConfig defaults to an empty ServerConfig;
     * tests that need price entries pass one parsed from JSON.
     */
    private fun newForm(vararg more: VehicleType, serverConfig: ServerConfig = ServerConfig()): ComposeOrderForm {
        val car = VehicleType(1, "car", null, null, emptyList(), null, null, true, true, false, true, true)
        // The experiments query never emits, so no experiment values ever arrive while the form is
        // used.
        val experiments = ExperimentsConfig(object : ExperimentsConfig.ExperimentsApi {
            override fun queryExperiments(userId: String?) = Single.never<ExperimentsConfig.ExperimentsDto>()
        })
        val settings = ComposeOrderSettings(
            FirebaseConfigProvider(), experiments, serverConfig, AppClientConfig(), listOf(car) + more, emptyMap(),
            null, emptyList(), Region(1, "Region", "UTC"), emptyList(), false,
        )
        return ComposeOrderForm(ComposeOrderOrigin.NEW, null, settings, ComposeOrderApiRemote { null })
    }

    @Test
    fun weightSliderSetsTheWeightThatTheServerPrices() {
        val server = StubServer.start()
        try {
            Api.setBaseUrl(server.baseUrl)
            // Three car price entries with weights 10, 20 and 30; slider position 2 picks the
            // third, 30, as the assertion below expects.
            val entries = listOf(10, 20, 30).joinToString(",") { """{"vehicle_type_id":1,"is_enabled":true,"weight":$it}""" }
            // The ServerConfig is parsed from JSON that holds only the tariff's price entries.
            val form = newForm(serverConfig = Gson().fromJson("""{"tariff":{"price_entries":[$entries]}}""", ServerConfig::class.java))
            // Both points get addresses, so calculate has a full route to price.
            form.setAddress(0, "Pickup street 1", GeoLocation(55.75, 37.61))
            form.setAddress(1, "Drop street 2", GeoLocation(55.76, 37.62))
            val presenter = ComposeOrderWeightPresenterFactory.providePresenter(ComposeOrderWeightModule(), form,
                DefaultStringProvider(emptyMap(), ApplicationProvider.getApplicationContext(), Locale.US))
            val shown = mutableListOf<ComposeOrderWeightViewModel>()
            // Records every view model the presenter shows; weight-selection lists are ignored.
            presenter.attachView(object : ComposeOrderWeightView {
                override fun displayViewModel(viewModel: ComposeOrderWeightViewModel) { shown += viewModel }
                override fun displayWeightSelection(title: String, list: List<*>) = Unit
            })
            // The price at the starting weight, kept to compare with the price after the slider
            // moves.
            val light = form.calculate().blockingGet()

            presenter.setSliderPosition(2)
            val heavy = form.calculate().blockingGet()

            assertEquals(30, form.data.totalWeight)
            assertEquals(3, shown.first().stopsCount)
            // Only the ordering of the two totals is checked, so the test does not depend on exact
            // server prices.
            assertTrue(heavy.moneyInfo.total > light.moneyInfo.total)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aClonedOrdersTypedFormComesBackAndAnotherOrdersCloneStartsFromThatOrder() {
        val server = StubServer.start()
        try {
            Api.setBaseUrl(server.baseUrl)
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            val sessions = SessionManager(context)
            // Registers a person on the server and signs in with post, so the CREATE_ORDER calls
            // below act for that person.
            server.addPerson("919876543210", "secret12", "Asha")
            post(Method.LOGIN_PERSON, JSONObject().put("phone", "919876543210").put("password", "secret12"))
            // Creates two orders that share the same two points but differ in matter; their ids
            // are destructured as first and second.
            val (first, second) = listOf("Box", "Books").map { matter ->
                val points = JSONArray().put(JSONObject().put("address", "Station Road 1")).put(JSONObject().put("address", "Station Road 2"))
                post(Method.CREATE_ORDER, JSONObject().put("matter", matter).put("points", points)).json.getJSONObject("order").getLong("order_id")
            }
            // The settings come from a throwaway newForm, so the provider loads forms with the
            // same car-only setup.
            val settings = newForm().settings
            // OrdersProvider uses an ApiBuilder over the session manager, so orders are fetched as
            // the signed-in person; JsonStorage runs on the app context.
            val provider = ComposeOrderProvider({ Single.just(settings) }, ComposeOrderApiRemote { null },
                OrdersProvider(ApiBuilder(sessions)), JsonStorage(context), Gson())
            // Loads the clone of the first order, changes its matter and saves it; blockingAwait
            // makes sure the save has finished before the reloads below.
            val form = provider.loadForm(ComposeOrderOrigin.CLONE, Order.Id(first)).blockingGet()
            form.data.matter = "Documents"
            provider.saveForm(form).blockingAwait()

            // Reloading the same clone returns the saved matter rather than the order's own "Box".
            assertEquals("Documents", provider.loadForm(ComposeOrderOrigin.CLONE, Order.Id(first)).blockingGet().data.matter)
            // A clone of the other order does not take the saved form; it starts from that order's
            // own matter.
            assertEquals("Books", provider.loadForm(ComposeOrderOrigin.CLONE, Order.Id(second)).blockingGet().data.matter)
        } finally {
            server.stop()
        }
    }

    @Test
    fun orderWithoutAddressComesBackWithThatPointsError() {
        val server = StubServer.start()
        try {
            Api.setBaseUrl(server.baseUrl)
            val form = newForm()
            // Only point 0 gets an address, so point 1 is left without one.
            form.setAddress(0, "Pickup street 1", GeoLocation(55.75, 37.61))

            val calculation = form.calculate().blockingGet()

            assertEquals(false, calculation.isValid)
            // The error list for point 1 holds exactly one entry, for its missing address.
            assertEquals(1, calculation.getAddressErrors(1).size)
        } finally {
            server.stop()
        }
    }
}

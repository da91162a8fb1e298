package com.zenberel.delivery.client.ui.orders.compose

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
import com.zenberel.delivery.client.localization.money.CurrencyFormat
import com.zenberel.delivery.client.ui.orders.compose.blocks.ComposeOrderBlock
import com.zenberel.delivery.client.ui.orders.compose.blocks.add_address.ComposeOrderAddAddressPresenterFactory
import com.zenberel.delivery.client.ui.orders.compose.blocks.add_address.ComposeOrder
import com.zenberel.delivery.client.ui.orders.compose.blocks.switch_option.ComposeOrderSwitchPresenter
import currency.CurrencyFormatProvider
import java.util.Locale
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import strings.DefaultStringProvider
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import paymentaddress.PaymentAddressItem
import ru.mibetec.model.insurance_templates.local.InsuranceTemplate

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ComposeOrderTest {

    @Test
    fun paymentAddressClickReportsRowPositionNotId() {
        val clicked = mutableListOf<Int>()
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
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        assertEquals(2, adapter.itemCount)
        assertEquals(listOf(1), clicked)
    }

    @Test
    fun insuranceTemplatesSyncReplacesTheWholeCache() {
        val sync = object : InsuranceTemplateSync() {
            var rows = listOf<RoomInsuranceTemplate>()
            override fun clearCache() { rows = emptyList() }
            override fun storeCachedTemplates(templates: List<RoomInsuranceTemplate>) { rows = rows + templates }
            override fun loadCachedTemplates() = rows
        }
        val small = InsuranceTemplate(1, "small", BigDecimal("1000"), BigDecimal("10"), null, "Small")
        val big = InsuranceTemplate(2, "big", BigDecimal("50000"), null, 1.5f, "Big")

        sync.syncTemplates(listOf(small, big))
        sync.syncTemplates(listOf(big))

        assertEquals(listOf(big), sync.getTemplates())
    }

    @Test
    fun valueComparatorSortsDescending() {
        class Item(val v: Int) : SortableItem { override fun value() = v }
        val sorted = listOf(Item(2), Item(5), Item(1)).sortedWith(ValueComparator()).map { it.v }
        assertEquals(listOf(5, 2, 1), sorted)
    }

    @Test
    fun switchWritesItsOptionIntoTheFormAndShowsIt() {
        val form = newForm()
        val presenter = ComposeOrderSwitchPresenter(
            form,
            ComposeOrderBlock.Switch(ComposeOrderBlock.Switch.Type.LOADING),
            DefaultStringProvider(emptyMap(), ApplicationProvider.getApplicationContext(), Locale.US),
            CurrencyFormatProvider { CurrencyFormatUtils("USD", Locale.US, CurrencyFormat.SHORT) },
        )

        presenter.onSwitchChanged(true)

        assertTrue(form.data.isLoadingRequired)
        assertTrue(presenter.viewModel.isChecked)
    }

    @Test
    fun addAddressBlockAddsOneDropOffPoint() {
        val form = newForm()
        val before = form.data.addresses.size
        val presenter = ComposeOrderAddAddressPresenterFactory.providePresenter(
            ComposeOrder(), form, DefaultStringProvider(emptyMap(), ApplicationProvider.getApplicationContext(), Locale.US))

        presenter.onAddAddressClicked()

        assertEquals(before + 1, form.data.addresses.size)
    }

    private fun newForm(): ComposeOrderForm {
        val car = VehicleType(1, "car", null, null, emptyList(), null, null, true, true, false, true, true)
        val experiments = ExperimentsConfig(object : ExperimentsConfig.ExperimentsApi {
            override fun queryExperiments(userId: String?) = Single.never<ExperimentsConfig.ExperimentsDto>()
        })
        val settings = ComposeOrderSettings(
            FirebaseConfigProvider(), experiments, ServerConfig(), AppClientConfig(), listOf(car), emptyMap(),
            null, emptyList(), Region(1, "Region", "UTC"), emptyList(), false,
        )
        return ComposeOrderForm(ComposeOrderOrigin.NEW, null, settings, ComposeOrderApiRemote { null })
    }

    @Test
    fun orderFormIsPricedByTheServerFromItsPoints() {
        val server = StubServer.start()
        try {
            Api.setBaseUrl(server.baseUrl)
            val form = newForm()
            form.setAddress(0, "Pickup street 1", GeoLocation(55.75, 37.61))
            form.setAddress(1, "Drop street 2", GeoLocation(55.76, 37.62))
            val twoPoints = form.calculate().blockingGet()
            form.addAddress()
            form.setAddress(2, "Drop street 3", GeoLocation(55.77, 37.63))
            val threePoints = form.calculate().blockingGet()

            assertTrue(twoPoints.isValid)
            assertTrue(threePoints.moneyInfo.total > twoPoints.moneyInfo.total)
            assertEquals(threePoints, form.calculation)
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
            form.setAddress(0, "Pickup street 1", GeoLocation(55.75, 37.61))

            val calculation = form.calculate().blockingGet()

            assertEquals(false, calculation.isValid)
            assertEquals(1, calculation.getAddressErrors(1).size)
        } finally {
            server.stop()
        }
    }
}

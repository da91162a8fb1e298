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
import org.junit.Assert.assertEquals
import org.junit.Test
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
}

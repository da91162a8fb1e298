/*
 * Robolectric tests of UpdatableModel subclasses against a fresh StubServer per test: server
 * settings and regions, statistics, and paged order messages. Each forced update is awaited
 * through the model's listener. The tests then read back what the model stored, using
 * ActiveAndroid's Select.
 */
package com.zenberel.delivery.client.model

import com.zenberel.delivery.client.post
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.activeandroid.sebbia.query.Select
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.api.Error
import com.zenberel.delivery.client.api.Method
import com.zenberel.delivery.client.model.order.OrderMessageList
import com.zenberel.delivery.stub.StubServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mibetec.base.model.session.SessionManager

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ModelsTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start()
        Api.setBaseUrl(server.baseUrl)
        SessionManager(ApplicationProvider.getApplicationContext())
    }

    @After
    fun stopServer() = server.stop()

    /** Runs a forced update and waits for its listeners: the success flag and errors. */
    private fun <T : UpdatableModel> update(model: T): Pair<Boolean, List<Error>> {
        var result: Pair<Boolean, List<Error>>? = null
        model.addListener(object : UpdatableModel.UpdateListener<T> {
            override fun updateStarted(updatable: T, force: Boolean) {}
            override fun onUpdated(updatable: T, success: Boolean, errors: List<Error>) {
                result = success to errors
            }
        })
        // true forces the update.
        model.update(true)
        val deadline = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result!!
    }

    @Test
    fun serverSettingsAndRegionsAreSavedAndReadBack() {
        val settings = ServerSettings()

        assertTrue(update(settings).first)

        // The asserted numbers are the ones the test expects from the server's settings reply.
        assertEquals(2, settings.regions.size)
        assertEquals(40, settings.getDefaultWeightForVehicleId(4).maxWeightKg)
        // The row is read back from storage, so the values must have been saved, not only held in
        // memory.
        val stored = Select().from(ServerSettings::class.java).executeSingle<ServerSettings>()
        assertEquals(1L, stored.currentRegionId)
        assertEquals(500, stored.maxTotalWeightKg)
        assertEquals("91", stored.phoneNumberRequiredPrefix)
        val western = Region.fromId(2)
        assertEquals("Western", western.name)
        assertEquals(19.08, western.mapCenterLat, 0.001)
    }

    @Test
    fun aRegionUpdateReplacesItsRowAndAnUnknownRegionFails() {
        // Settings are loaded first, which stores the regions.
        update(ServerSettings())
        val region = Region.fromId(1)

        assertTrue(update(region).first)
        // Still two rows: updating the region replaced its row rather than adding one.
        assertEquals(2, Select().from(Region::class.java).execute<Region>().size)

        // Id 99 is not among the stored regions, and the server is expected to reject it with
        // UNEXPECTED_ERROR.
        region.regionId = 99
        val (success, errors) = update(region)
        assertFalse(success)
        assertEquals(listOf(Error.UNEXPECTED_ERROR), errors)
    }

    @Test
    fun statisticsCountCompletedOrdersPerMonthAndKeepTheTotalsApart() {
        server.addPerson("919876543210", "secret12", "Asha")
        post(Method.LOGIN_PERSON, JSONObject().put("phone", "919876543210").put("password", "secret12"))
        // Two orders, with two and three points, are completed, while a third stays open, so only
        // two orders may be counted.
        val done = listOf(createOrder(2), createOrder(3))
        createOrder(2)
        done.forEach { server.setOrderStatus(it, "completed") }
        val statistics = Statistics(1)

        assertTrue(update(statistics).first)

        val stored = Statistics.getItem(1)
        val all = stored.allItems
        // The first item is the totals row, marked by month -1, holding the two completed orders
        // and their expected sum. The rest are month rows, here a single one holding both orders.
        assertEquals(-1, all[0].month)
        assertEquals(2, all[0].count)
        assertEquals(440.0, all[0].sum, 0.001)
        assertEquals(1, all.size - 1)
        assertEquals(2, all[1].count)
    }

    @Test
    fun withoutASessionStatisticsFailUnauthorized() {
        // This test never logs in, so the request is expected to fail with UNAUTHORIZED and store
        // nothing.
        val (success, errors) = update(Statistics())

        assertFalse(success)
        assertEquals(listOf(Error.UNAUTHORIZED), errors)
        assertNull(Select().from(Statistics::class.java).executeSingle<Statistics>())
    }

    @Test
    fun theNextPageOfMessagesIsAddedToTheFirstAndAForcedUpdateStartsAgain() {
        server.addPerson("919876543210", "secret12", "Asha")
        post(Method.LOGIN_PERSON, JSONObject().put("phone", "919876543210").put("password", "secret12"))
        val order = createOrder(2)
        // Two problem reports give the order two messages.
        repeat(2) { post(Method.REPORT_PROBLEM, JSONObject().put("order_id", order).put("problem_text", "Late $it")) }
        val messages = OrderMessageList.newInstance(order)
        assertTrue(update(messages).first)
        // The first update is expected to leave a further page to load.
        assertTrue(messages.hasMore())

        var paged: Pair<Boolean, List<Error>>? = null
        messages.addListener(object : UpdatableModel.UpdateListener<OrderMessageList> {
            override fun updateStarted(updatable: OrderMessageList, force: Boolean) {}
            override fun onUpdated(updatable: OrderMessageList, success: Boolean, errors: List<Error>) {
                paged = success to errors
            }
        })
        messages.loadNextPage()
        // The flag is set as soon as loadNextPage starts, before the page arrives.
        assertTrue(messages.isPagingInProgress)
        val deadline = System.currentTimeMillis() + 10_000
        while (paged == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertTrue(paged!!.first)
        assertFalse(messages.isPagingInProgress)
        // The second page is added to the first, giving both messages and nothing more to load.
        assertEquals(2, messages.items.size)
        assertFalse(messages.hasMore())
        // A forced update starts again from the first page, so hasMore becomes true again.
        update(messages)
        assertTrue(messages.hasMore())
    }

    @Test
    fun refreshingOneOrdersMessagesKeepsTheStoredMessagesOfAnother() {
        server.addPerson("919876543210", "secret12", "Asha")
        post(Method.LOGIN_PERSON, JSONObject().put("phone", "919876543210").put("password", "secret12"))
        val orders = listOf(createOrder(2), createOrder(2))
        orders.forEach { post(Method.REPORT_PROBLEM, JSONObject().put("order_id", it).put("problem_text", "Late")) }
        orders.forEach { assertTrue(update(OrderMessageList.newInstance(it)).first) }

        // Updating the second order's messages must leave the first order's stored message in
        // place.
        assertEquals(1, OrderMessageList.newInstance(orders[0]).items.size)
    }

    /**
     * Creates an order whose addresses run from Station Road 0 upward and returns the order_id
     * from the reply.
     */
    private fun createOrder(points: Int): Long {
        val list = JSONArray()
        repeat(points) { list.put(JSONObject().put("address", "Station Road $it")) }
        return post(Method.CREATE_ORDER, JSONObject().put("matter", "Box").put("points", list))
            .json.getJSONObject("order").getLong("order_id")
    }
}

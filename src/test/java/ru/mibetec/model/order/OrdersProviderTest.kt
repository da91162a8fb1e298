/*
 * Tests OrdersProvider against a StubServer on which a stub person is signed in before each test.
 * Orders are created through post. The provider's load calls are run with blockingGet and cast to
 * Success or Failure. Its observe streams are checked to get the loaded orders.
 */
package ru.mibetec.model.order

import com.zenberel.delivery.client.post
import androidx.test.core.app.ApplicationProvider
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.api.Method
import com.zenberel.delivery.stub.StubServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.base.model.network.error.ApiErrorType
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.model.session.SessionManager
import ru.mibetec.model.order.local.Order

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrdersProviderTest {
    private lateinit var server: StubServer
    private lateinit var provider: OrdersProvider

    @Before
    fun signIn() {
        server = StubServer.start()
        Api.setBaseUrl(server.baseUrl)
        val sessions = SessionManager(ApplicationProvider.getApplicationContext())
        provider = OrdersProvider(ApiBuilder(sessions))
        server.addPerson("919876543210", "secret12", "Asha")
        post(Method.LOGIN_PERSON, JSONObject().put("phone", "919876543210").put("password", "secret12"))
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Each address becomes one point sharing a contact phone; the order id comes from the reply's
     * order object.
     */
    private fun createOrder(matter: String, vararg addresses: String): Long {
        val points = JSONArray()
        addresses.forEach { points.put(JSONObject().put("address", it).put("phone", "919800000001")) }
        val reply = post(Method.CREATE_ORDER, JSONObject().put("matter", matter).put("points", points))
        return reply.json.getJSONObject("order").getLong("order_id")
    }

    @Test
    fun activeOrdersArePricedPointsAndListedNewestFirst() {
        val first = createOrder("Documents", "Station Road 1", "Market Street 12")
        val second = createOrder("Flowers", "Park Avenue 7", "River Lane 3", "Temple Road 21")

        // The cast throws ClassCastException if the load ends in Failure, failing the test.
        val result = provider.loadActiveOrders(true).blockingGet() as OrdersProvider.Result.Success

        // The second order, created last, is listed first.
        assertEquals(listOf(second, first), result.orders().map { it.id.value })
        val order = result.orders()[0]
        assertEquals(Order.Status.NEW, order.status)
        assertEquals(listOf("Park Avenue 7", "River Lane 3", "Temple Road 21"), order.points.map { it.address })
        // compareTo ignores scale, so 260 and 260.00 both pass where equals would not.
        assertEquals(0, order.total.amount.compareTo("260".toBigDecimal()))
        // The first value of observeActiveOrders equals the list just loaded.
        assertEquals(result.orders(), provider.observeActiveOrders().blockingFirst())
    }

    @Test
    fun theArchiveIsSearchedAndAFinishedOrderReachesItsObservers() {
        val id = createOrder("Books", "Station Road 1", "Market Street 12")
        createOrder("Cake", "Park Avenue 7", "River Lane 3")
        // Subscribed before the status change so the observer can receive the finished order.
        val updates = provider.observeOrder(Order.Id(id)).test()

        server.setOrderStatus(id, "completed")
        // The lowercase query books finds the order whose matter is Books, and the order still
        // active is not in the result.
        val found = provider.loadCompletedOrders("books", true).blockingGet() as OrdersProvider.Result.Success

        assertEquals(listOf(id), found.orders().map { it.id.value })
        assertTrue(found.orders()[0].isRatingAvailable)
        // Loading the archive passes the completed order on to its observer.
        assertEquals(Order.Status.COMPLETED, updates.values().last().status)
    }

    @Test
    fun noServerFailsWithNoConnection() {
        // Stopped before the request, so nothing answers at the server's address.
        server.stop()

        val result = provider.loadActiveOrders(true).blockingGet() as OrdersProvider.Result.Failure

        // The failure carries an ApiException with a single NO_CONNECTION error.
        assertEquals(ApiErrorType.NO_CONNECTION, (result.error() as ApiException).apiErrors.single().type)
    }
}

/*
 * Builds a DetailRecipientPointPresenter for one recipient point with real providers, and records
 * every call the presenter makes on its view while it attaches. The view is a reflection proxy
 * that turns each call into a string of the method name followed by its arguments. Tests can then
 * check calls by name prefix and argument text. Only the order status changes between cases.
 */
package com.zenberel.delivery.client.ui.recipient_point_detail

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import clipboard.ClipboardProvider
import com.zenberel.delivery.client.ui.recipient_point_detail.detail.DetailContainerCoordinator
import com.zenberel.delivery.client.ui.recipient_point_detail.detail.DetailRecipientPointPresenter
import com.zenberel.delivery.client.ui.recipient_point_detail.detail.DetailRecipientPointView
import com.zenberel.delivery.client.ui.recipient_point_detail.detail.RootCoordinator
import java.lang.reflect.Proxy
import java.util.Locale
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import phoneformat.PhoneFormatProvider
import phoneformat.PhoneFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.model.session.SessionManager
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.appconfig.client.local.AppClientConfig
import ru.mibetec.model.order.RecipientPointProvider
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.RecipientPoint
import ru.mibetec.model.region.Region2
import strings.DefaultStringProvider

/**
 * A recipient point's detail screen: the courier's phone and its actions are offered only while the
 * point is under way, and the number is shown formatted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RecipientPointDetailTest {
    /**
     * The same context and ApiBuilder back both RecipientPointProvider and Region2 in every
     * presenter built by this class.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val apiBuilder = ApiBuilder(SessionManager(context))

    /**
     * Returns the view calls in the order they were made.
     */
    private fun shownFor(status: Order.Status): List<String> {
        // The point, its time window and its courier with a plain phone number are fixed; only the
        // status comes from the caller.
        val point = RecipientPoint(
            id = RecipientPoint.of(7), orderId = 1, orderNumber = "1001", status = status,
            startTime = DateTime(2026, 5, 4, 10, 0), finishTime = DateTime(2026, 5, 4, 12, 0),
            courier = RecipientPoint.Courier("Ravi", phoneNumber = PhoneNumber.Plain("919800000002")),
        )
        // One object implements both coordinator interfaces and is passed for both parameters; its
        // recipientPoint is the point under test.
        val root = object : RootCoordinator, DetailContainerCoordinator {
            override val recipientPoint = point
            override fun showToast(text: String) {}
            override fun openPhoto(url: String) {}
            override fun showMessage(text: String) {}
            override fun selectTab(tab: Int) {}
        }
        // Returns a new default AppClientConfig for every call, whatever the method.
        val config = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppConfigProvider2::class.java)) { _, _, _ ->
            AppClientConfig()
        } as AppConfigProvider2
        // The phone formatter uses country code 91 and a mask in which each * takes one digit.
        val presenter = DetailRecipientPointPresenter(
            root, root, DefaultStringProvider(emptyMap(), context, Locale.US), RecipientPointProvider(apiBuilder),
            DateFormatter(Locale.US), config, PhoneFormatProvider { PhoneFormatUtils("91", "***** *****") },
            ClipboardProvider(context), false, Region2(apiBuilder),
        )
        val shown = mutableListOf<String>()
        // Declared before assignment so the handler can compare an argument against the proxy
        // itself.
        lateinit var view: DetailRecipientPointView
        // Object methods get real answers: a stable hash and identity equality. This lets the view
        // be stored in hash-based collections and matched against itself.
        view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DetailRecipientPointView::class.java)) { _, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(shown)
                "equals" -> args!![0] === view
                "toString" -> "view"
                else -> {
                    // For example, a call showStatus(x) is recorded as "showStatus" followed by
                    // x.toString(). A call with no arguments gets a null args array, which orEmpty
                    // turns into the bare method name.
                    shown += listOf(method.name).plus(args.orEmpty().map { it.toString() }).joinToString(" ")
                    // Null is the return value for every recorded call, which satisfies view
                    // methods that return Unit.
                    null
                }
            }
        } as DetailRecipientPointView
        // The looper is not idled, so only calls made synchronously during attachView end up in
        // the list.
        presenter.attachView(view)
        return shown
    }

    @Test
    fun completedPointHidesThePhone() {
        val shown = shownFor(Order.Status.COMPLETED)
        assertTrue(shown.contains("showCourierName Ravi"))
        // No showPhone call with any arguments may appear for this status.
        assertFalse(shown.any { it.startsWith("showPhone") })
        // The status is shown exactly once during the attach.
        assertEquals(1, shown.count { it.startsWith("showStatus") })
    }
}

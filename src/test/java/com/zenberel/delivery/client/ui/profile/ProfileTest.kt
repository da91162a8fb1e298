package com.zenberel.delivery.client.ui.profile

import android.app.Activity
import android.os.Looper
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.test.core.app.ApplicationProvider
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.model.ServerSettings
import com.zenberel.delivery.client.api.Method
import com.zenberel.delivery.client.api.Request
import com.zenberel.delivery.client.ui.select_region.SelectRegionActivity
import com.zenberel.delivery.client.ui.statistics.StatisticsActivity
import com.google.android.material.tabs.TabLayout
import org.json.JSONArray
import org.json.JSONObject
import com.zenberel.delivery.stub.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.mibetec.base.model.session.SessionManager

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileTest {
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start()
        Api.setBaseUrl(server.baseUrl)
        SessionManager(ApplicationProvider.getApplicationContext())
    }

    @After
    fun stopServer() = server.stop()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun theRegionPickedInTheChoiceIsSetOnTheServer() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = SelectRegionActivity.createIntent(context, true, false)
        val activity = Robolectric.buildActivity(SelectRegionActivity::class.java, intent).setup().get()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }

        val dialog = ShadowDialog.getLatestDialog()
        val group = dialog.findViewById<RadioGroup>(R.id.radioGroup)!!
        val western = (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.first { it.text == "Western" }
        western.isChecked = true
        dialog.findViewById<android.view.View>(R.id.ok)!!.performClick()

        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(2L, ServerSettings.getInstance().currentRegionId)
    }

    @Test
    fun statisticsShowTheTotalsThenEachMonth() {
        server.addPerson("919876543210", "secret12", "Asha")
        post(Method.LOGIN_PERSON, JSONObject().put("phone", "919876543210").put("password", "secret12"))
        val order = post(Method.CREATE_ORDER, JSONObject().put("matter", "Box")
            .put("points", JSONArray().put(JSONObject().put("address", "Station Road 1")).put(JSONObject().put("address", "Station Road 2"))))
            .json.getJSONObject("order").getLong("order_id")
        server.setOrderStatus(order, "completed")

        val activity = Robolectric.buildActivity(StatisticsActivity::class.java).setup().get()
        val bar = activity.findViewById<android.view.ViewGroup>(R.id.base_app_bar)!!
        val tabs = (0 until bar.childCount).map { bar.getChildAt(it) }.filterIsInstance<TabLayout>().first()
        waitFor { tabs.tabCount == 2 }
        assertEquals("Total", tabs.getTabAt(0)!!.text)
    }

    private fun post(method: Method, json: JSONObject) =
        Api.execute(Request(method).apply { addPart(Request.JsonPartDescription(json.toString())) })
}

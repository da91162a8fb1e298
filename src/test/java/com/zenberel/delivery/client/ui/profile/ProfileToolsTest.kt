package com.zenberel.delivery.client.ui.profile

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.ui.payment.payment_method.root.PaymentMethodsProfileFlowPresenter
import com.zenberel.delivery.client.ui.payment.payment_method.root.PaymentMethodsProfileFlowView
import com.zenberel.delivery.client.ui.payment.payment_method.root.ScreenFactory
import com.zenberel.delivery.client.ui.test_utils.override_configs.OverrideValuePresenter
import com.zenberel.delivery.client.ui.test_utils.override_configs.OverrideValueView
import com.zenberel.delivery.stub.StubServer
import deviceinfo.SystemInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.base.model.session.SessionManager
import ru.mibetec.client.model.app_report.AppReportApi
import ru.mibetec.client.model.app_report.AppReportProvider
import storage.FieldStorage

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileToolsTest {
    private lateinit var server: StubServer
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        server = StubServer.start()
        Api.setBaseUrl(server.baseUrl)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun aProblemReportIsSentUnderTheTopicPicked() {
        val api = ApiBuilder(SessionManager(context)).build(AppReportApi::class.java)
        val provider = AppReportProvider(api, SystemInfo(context))

        val topics = provider.getTopics().blockingGet()
        provider.createReport(topics[1].id, "The map stays blank", "asha@example.com", null, false).blockingAwait()

        val report = server.profile.reports.single()
        assertEquals(topics[1].id, (report["topic_id"] as Number).toLong())
        assertEquals("The map stays blank", report["description"])
    }

    @Test
    fun anOverriddenSwitchIsStoredOnSave() {
        val preferences = context.getSharedPreferences("config_overrides", Context.MODE_PRIVATE)
        val presenter = OverrideValuePresenter(Router(), FieldStorage(preferences), "is_chat_enabled", Boolean::class.java, false)
        presenter.attachView(object : OverrideValueView {
            override fun applyStringMode(fieldKey: String, fieldValue: String) {}
            override fun applyBooleanMode(fieldKey: String, fieldValue: Boolean) {}
            override fun showUnsupportedType(typeName: String) {}
            override fun closeWithResult() {}
        })

        presenter.stageValue("is_chat_enabled", true)
        presenter.save()

        assertTrue(preferences.getBoolean("is_chat_enabled", false))
    }

    @Test
    fun thePaymentMethodsFlowOpensItsFirstScreenAndShowsWhatItsScreensReport() {
        val cicerone = Cicerone.create()
        val applied = mutableListOf<Command>()
        cicerone.getNavigatorHolder().setNavigator(object : Navigator {
            override fun applyCommands(commands: Array<out Command>) { applied += commands }
        })
        val methods = object : Screen {}
        val presenter = PaymentMethodsProfileFlowPresenter(cicerone.router, object : ScreenFactory {
            override fun createRootScreen() = methods
        })
        val shown = mutableListOf<String>()
        presenter.attachView(object : PaymentMethodsProfileFlowView {
            override fun showError(text: String) { shown += "error $text" }
            override fun showProgress(caption: String) { shown += "progress $caption" }
            override fun hideProgress() { shown += "hidden" }
            override fun showSuccess(text: String) { shown += "success $text" }
        })

        presenter.showLoading("Removing the card")
        presenter.hideProgress()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(applied.any { it is Replace && it.screen === methods })
        assertEquals(listOf("progress Removing the card", "hidden"), shown)
    }
}

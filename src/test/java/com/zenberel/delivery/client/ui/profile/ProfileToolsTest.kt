/*
 * Checks three profile-area features under Robolectric: a problem report sent to a StubServer, a
 * config-override presenter saving a staged switch into SharedPreferences, and the initial screens
 * of the payment-methods and notification-settings presenters. Some collaborators are real classes
 * fed with hand-built lambdas or data. Others are java.lang.reflect.Proxy instances that answer
 * only the method names the code path needs and throw for any other, so an unexpected dependency
 * fails the test at once. Presenter tests idle the main looper after each action, so view calls
 * posted there are recorded before the assertions read them.
 */
package com.zenberel.delivery.client.ui.profile

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.github.terrakok.cicerone.Router
import com.google.gson.Gson
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.ui.client_notification_settings.ClientNotificationSettingsPresenter
import com.zenberel.delivery.client.ui.client_notification_settings.ClientNotificationSettingsView
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.PaymentMethodsProfileCoordinator
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.PaymentMethodsProfilePresenter
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.PaymentMethodsProfileView
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.PaymentMethodsViewItemMapper
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.items.add_bank_card.AddBankCardItem
import com.zenberel.delivery.client.ui.payment.payment_method.payment_methods_profile.items.payment_methods.PaymentMethodItem
import com.zenberel.delivery.client.ui.test_utils.override_configs.OverrideValuePresenter
import com.zenberel.delivery.client.ui.test_utils.override_configs.OverrideValueView
import com.zenberel.delivery.stub.StubServer
import currency.CurrencyFormatProvider
import deviceinfo.SystemInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.base.model.session.SessionManager
import ru.mibetec.base.utils.ValueHolder
import ru.mibetec.client.model.app_report.AppReportApi
import ru.mibetec.client.model.app_report.AppReportProvider
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.client.model.auth.local.AuthSession
import ru.mibetec.client.model.white_label.WhiteLabelProvider
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.appconfig.client.local.AppClientConfig
import ru.mibetec.model.appconfig.server.local.ServerConfig
import ru.mibetec.model.bank_card.BankCardProvider
import ru.mibetec.model.bank_card.local.BankCard
import ru.mibetec.model.bank_card.local.BankCardType
import ru.mibetec.model.paymentmethod.PaymentMethodProvider
import storage.FieldStorage
import strings.DefaultStringProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileToolsTest {
    /**
     * A fresh server is started before each test and stopped after it, so recorded reports never
     * leak between tests.
     */
    private lateinit var server: StubServer
    /**
     * A getter, so each access returns the Robolectric application of the test that is running.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        server = StubServer.start()
        // This runs before the test body builds any API client, so the client's requests go to
        // this test's server.
        Api.setBaseUrl(server.baseUrl)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun aProblemReportIsSentUnderTheTopicPicked() {
        // A real network stack with a new SessionManager; only the base URL set in startServer
        // ties it to the stub.
        val api = ApiBuilder(SessionManager(context)).build(AppReportApi::class.java)
        val provider = AppReportProvider(api, SystemInfo(context))

        // Index 1 is used below, so the server must offer at least two topics or the test fails
        // with an index error.
        val topics = provider.getTopics().blockingGet()
        provider.createReport(topics[1].id, "The map stays blank", "asha@example.com", null, false).blockingAwait()

        // single() fails if the server recorded zero reports or more than one, so one createReport
        // call must produce exactly one request.
        val report = server.profile.reports.single()
        // The recorded map holds the id as a plain Number, so it is converted with toLong;
        // otherwise assertEquals would compare values of different boxed types.
        assertEquals(topics[1].id, (report["topic_id"] as Number).toLong())
        assertEquals("The map stays blank", report["description"])
    }

    @Test
    fun anOverriddenSwitchIsStoredOnSave() {
        // This is the same preferences file that the FieldStorage below writes to, so the
        // assertion reads exactly what save() stored.
        val preferences = context.getSharedPreferences("config_overrides", Context.MODE_PRIVATE)
        // The presenter starts with false for the key and Boolean as its type. The Router is new
        // and bound to no navigator.
        val presenter = OverrideValuePresenter(Router(), FieldStorage(preferences), "is_chat_enabled", Boolean::class.java, false)
        // Every view callback is empty, because the test checks only the stored preference.
        presenter.attachView(object : OverrideValueView {
            override fun applyStringMode(fieldKey: String, fieldValue: String) {}
            override fun applyBooleanMode(fieldKey: String, fieldValue: Boolean) {}
            override fun showUnsupportedType(typeName: String) {}
            override fun closeWithResult() {}
        })

        presenter.stageValue("is_chat_enabled", true)
        // Staging alone must not count; the value is expected in preferences only after save().
        presenter.save()

        // The default is false, so this passes only if true was actually written, not if the key
        // is missing.
        assertTrue(preferences.getBoolean("is_chat_enabled", false))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentMethodsProfileTest {
    /**
     * Acts as the backend's card list. The delete lambda in presenter() removes from it, so a
     * later load sees the removal.
     */
    private val serverCards = mutableListOf(
        BankCard(1, "4111 **** 1111", BankCardType.VISA, BankCard.Provider.DEFAULT),
        BankCard(2, "5500 **** 0004", BankCardType.MASTERCARD, BankCard.Provider.DEFAULT)
    )
    /**
     * The auth proxy reads this on every getCurrentUser call, so a change after the presenter is
     * built still takes effect.
     */
    private var user: AuthSession? = AuthSession(7, "Client", phone = "919812345678")
    /**
     * Each showItems call is stored as one whole list, so last() is always the most recent render.
     */
    private val shownItems = mutableListOf<List<Any>>()
    private val messages = mutableListOf<String>()

    private val view = object : PaymentMethodsProfileView {
        override fun setTitle(title: String) {}
        override fun setViewModeText(viewModeText: String) {}
        override fun setEditModeText(editModeText: String) {}
        // Appends the list itself as one element, not its items.
        override fun showItems(items: List<Any>) { shownItems += items }
        override fun showEditDone() {}
        override fun hideEditDone() {}
        override fun openTopUp() {}
        override fun openAddBankCardScreen() {}
    }

    private val coordinator = object : PaymentMethodsProfileCoordinator {
        override fun showProgress(caption: String) {}
        override fun hideProgress() {}
        // Only the kind of message is kept; the text is dropped.
        override fun showError(text: String) { messages += "error" }
        override fun showMessage(text: String) { messages += "message" }
        override fun onAddCardClick() {}
    }

    @Before
    fun setUp() {
        // Work subscribed on Schedulers.io() runs on the calling thread, so card loads finish
        // inside reloadItems. tearDown resets this so other tests get real schedulers.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
    }

    /**
     * Builds an implementation of interface T that routes every call, hashCode, equals and
     * toString included, to answer by method name only. Arguments are ignored, so overloads get
     * the same answer.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    private fun presenter(): PaymentMethodsProfilePresenter {
        val strings = DefaultStringProvider(emptyMap(), ApplicationProvider.getApplicationContext(), Locale.US)
        // Any method other than getCurrentUser throws IllegalStateException through error().
        val auth = proxy<AuthProviderContract> { if (it == "getCurrentUser") user else error("unused $it") }
        // Hands out default-constructed client and server configs; every other config method
        // throws.
        val config = proxy<AppConfigProvider2> {
            when (it) {
                "getConfig" -> AppClientConfig()
                "getServerConfig" -> ServerConfig()
                else -> error("unused $it")
            }
        }
        // The first lambda loads a toList() snapshot, so a later removal cannot change a list
        // already handed out. The two-argument lambda completes with no effect. The one-argument
        // lambda deletes every card with that id.
        val cards = BankCardProvider(
            { Single.fromCallable { serverCards.toList() } },
            { _, _ -> Completable.complete() },
            { id -> Completable.fromAction { serverCards.removeAll { it.id == id } } }
        )
        // Money is formatted as INR with US number conventions.
        val currency = CurrencyFormatProvider { CurrencyFormatUtils("INR", Locale.US) }
        // The item mapper and PaymentMethodProvider share the same auth and config proxies as the
        // presenter. attachView runs inside also, so every test gets an attached presenter.
        return PaymentMethodsProfilePresenter(
            coordinator, strings, cards, auth,
            PaymentMethodsViewItemMapper(strings, currency, auth, config),
            PaymentMethodProvider(auth, config)
        ).also { it.attachView(view) }
    }

    @Test
    fun listsCashThenCardsThenAddCardAndEditingShowsOnlyRemovableCards() {
        val presenter = presenter()
        presenter.reloadItems()
        // Runs any work the presenter posted to the main looper, so showItems has been called
        // before shownItems is read.
        shadowOf(Looper.getMainLooper()).idle()
        val items = shownItems.last()
        // Four items: the non-card method first, then the two cards in server order (ids 1 and 2),
        // then the add-card item last.
        assertEquals(4, items.size)
        assertTrue(items[0] is PaymentMethodItem.Other)
        assertEquals(listOf(1, 2), items.filterIsInstance<PaymentMethodItem.BankCard>().map { it.cardId })
        assertTrue(items[3] is AddBankCardItem)

        // Editing triggers a new render, which is read again after idling.
        presenter.startEditing()
        shadowOf(Looper.getMainLooper()).idle()
        val editing = shownItems.last()
        // In edit mode the non-card item and the add-card item are dropped, leaving only the two
        // cards, each with a remove icon.
        assertEquals(2, editing.size)
        assertTrue(editing.all { it is PaymentMethodItem.BankCard && it.removeIconRes != null })
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ClientNotificationSettingsTest {
    /**
     * Records view calls as strings in the order the presenter makes them.
     */
    private val shown = mutableListOf<String>()

    private val view = object : ClientNotificationSettingsView {
        override fun setTitle(title: CharSequence) {}
        override fun setSubtitle(description: CharSequence) {}
        override fun setSwitchChecked(isChecked: Boolean) { shown += "switch $isChecked" }
        override fun showDescription(description: CharSequence) { shown += description.toString() }
        // Stores the marker "link" rather than the text, so a test can count link appends.
        override fun appendLinkText(text: CharSequence) { shown += "link" }
        override fun showProgress() {}
        override fun hideProgress() {}
        override fun openWhitelabelDialog(senderName: String?) {}
        override fun dismissWhitelabelDialog() {}
        override fun closeScreen() {}
        override fun showError(errorMsg: String) {}
    }

    /**
     * Builds and attaches a presenter for the given user, then idles the main looper so the first
     * render is complete before return. The presenter is not kept.
     */
    private fun open(user: AuthSession) {
        // Answers getCurrentUser and observeUser; observeUser emits the user once, wrapped in a
        // ValueHolder.
        val auth = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthProviderContract::class.java)) { _, method, _ ->
            when (method.name) {
                "getCurrentUser" -> user
                "observeUser" -> Observable.just(ValueHolder<AuthSession?>(user))
                else -> error("unused ${method.name}")
            }
        } as AuthProviderContract
        // The client config comes from JSON with only settings.sms_fee set to 2, so the fee shown
        // in the description can be checked.
        val clientConfig = Gson().fromJson("{\"settings\": {\"sms_fee\": 2}}", AppClientConfig::class.java)
        // Only getConfig is answered; any other config call fails the test.
        val config = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppConfigProvider2::class.java)) { _, method, _ ->
            if (method.name == "getConfig") clientConfig else error("unused ${method.name}")
        } as AppConfigProvider2
        ClientNotificationSettingsPresenter(
            WhiteLabelProvider(auth, config), config,
            DefaultStringProvider(emptyMap(), ApplicationProvider.getApplicationContext(), Locale.US),
            CurrencyFormatProvider { CurrencyFormatUtils("INR", Locale.US) }
        ).attachView(view)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun withoutASenderNameTheSwitchIsOffAndTheSmsFeeIsShown() {
        // A user built with no sender name.
        open(AuthSession(7, "Client"))
        // The switch state is the first view call.
        assertEquals("switch false", shown[0])
        // The description must contain the fee 2. Passing it as the assertion message prints the
        // text on failure.
        assertTrue(shown[1], shown[1].contains("2"))
        // Exactly two calls were made, so no link text was appended in this state.
        assertEquals(2, shown.size)
    }
}

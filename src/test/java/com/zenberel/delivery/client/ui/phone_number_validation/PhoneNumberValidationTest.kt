package com.zenberel.delivery.client.ui.phone_number_validation

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.api.tasks.SendCodeTask
import com.zenberel.delivery.client.model.phone_number_validation.PhoneNumberValidationProvider
import com.zenberel.delivery.client.ui.registration.presentation.registration_step.FabButtonState
import com.zenberel.delivery.stub.StubServer
import io.reactivex.Completable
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
import phoneformat.PhoneFormatUtils
import ru.mibetec.base.model.session.SessionManager
import ru.mibetec.client.model.auth.AuthProvider
import ru.mibetec.client.model.auth.OtpRetriever
import ru.mibetec.client.ui.bank_card_binding.BankCardBindingResult
import ru.mibetec.model.appconfig.AppConfigProvider2
import ru.mibetec.model.bank_card.BankCardProvider
import strings.DefaultStringProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhoneNumberValidationTest {
    /**
     * The country prefix 91 followed by ten digits, which fills the ten asterisks of the mask
     * given to PhoneFormatUtils in presenter.
     */
    private val phone = "919812345678"
    private lateinit var server: StubServer
    private lateinit var auth: AuthProvider

    /** What the screen was told. */
    private val shown = mutableListOf<String>()

    /**
     * Only the calls the tests check append a line to shown, in call order, so shown.last() is the
     * latest of those; every other view call is ignored.
     */
    private val view = object : PhoneNumberValidationView {
        override fun showPhoneNumber(text: String) {}
        override fun setCodeLength(length: Int) {}
        override fun setCode(text: String) {}
        override fun setFabState(buttonState: FabButtonState) { shown += "fab $buttonState" }
        override fun showHint(text: String, colorRes: Int) {}
        override fun showFieldError(errorText: String) { shown += "field error" }
        override fun clearFieldError() {}
        override fun showSuccessMessage(text: String) {}
        override fun showErrorMessage(text: String) { shown += "error $text" }
        override fun hideKeyboard() {}
        override fun requestCardBinding() { shown += "bind card" }
        override fun returnPhoneNumber(phoneNumber: String, isCardAdded: Boolean) { shown += "phone $phoneNumber card $isCardAdded" }
        override fun returnPaymentError(isPaymentError: Boolean) { shown += "payment error $isPaymentError" }
    }

    @Before
    fun startServer() {
        // Work scheduled on the IO scheduler runs at once on the calling thread, so server calls
        // finish inside the call that starts them; stopServer resets this so later tests get the
        // real schedulers back.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        server = StubServer.start()
        Api.setBaseUrl(server.baseUrl)
        // Clearing the session makes every test start signed out.
        auth = AuthProvider(SessionManager(ApplicationProvider.getApplicationContext()).also { it.session = null })
        // The code is requested before any presenter exists, so each test can read it back with
        // getSentCode; blockingAwait makes setup fail if the request fails.
        PhoneNumberValidationProvider(auth).validate(phone, SendCodeTask.SmsRequestContext.CREATE_ORDER).blockingAwait()
    }

    @After
    fun stopServer() {
        server.stop()
        RxJavaPlugins.reset()
    }

    /**
     * The config provider is a proxy that throws on any call, so a test fails if the presenter
     * reads config on these paths; the card provider returns no cards and completes every action.
     */
    private fun presenter(shouldAddCard: Boolean) = PhoneNumberValidationPresenter(
        DefaultStringProvider(emptyMap(), ApplicationProvider.getApplicationContext(), Locale.US),
        PhoneFormatUtils("91", "*****-*****"),
        java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppConfigProvider2::class.java)) { _, _, _ -> error("unused") } as AppConfigProvider2,
        BankCardProvider({ Single.just(emptyList()) }, { _, _ -> Completable.complete() }, { Completable.complete() }),
        PhoneNumberValidationProvider(auth),
        OtpRetriever(),
        phone,
        shouldAddCard,
        auth,
    ).also { it.attachView(view) }

    private fun submit(presenter: PhoneNumberValidationPresenter, code: String) {
        presenter.onCodeChanged(code)
        presenter.onFabClicked()
        // Results posted to the main thread are only delivered when its looper runs, so the
        // assertions would otherwise see nothing new.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aWrongCodeMarksTheFieldAndTheSentOneConfirmsThePhone() {
        val presenter = presenter(shouldAddCard = false)
        val sent = server.getSentCode(phone)
        // Any code other than the sent one: if the server sent 0000 the test types 1111, otherwise
        // it types 0000.
        submit(presenter, if (sent == "0000") "1111" else "0000")
        assertEquals("field error", shown.last())
        // shown keeps every entry since attach, so this only requires the button to have been made
        // active at some point, not as the last entry.
        assertTrue("fab ${FabButtonState.ACTIVE}" in shown)

        submit(presenter, sent)
        assertEquals("phone $phone card false", shown.last())
    }

    @Test
    fun anOrderPaidByCardBindsOneAfterTheCode() {
        val presenter = presenter(shouldAddCard = true)
        submit(presenter, server.getSentCode(phone))
        assertEquals("bind card", shown.last())

        // The binding result, not the code, finishes the flow, and isCardAdded becomes true only
        // after Success.
        presenter.onBankCardBindingResult(BankCardBindingResult.Success)
        assertEquals("phone $phone card true", shown.last())
    }
}

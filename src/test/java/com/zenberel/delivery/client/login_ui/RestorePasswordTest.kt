package com.zenberel.delivery.client.login_ui

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.login_ui.restore.person.password.NewPasswordPromptPresenter
import com.zenberel.delivery.client.login_ui.restore.person.password.NewPasswordPromptView
import com.zenberel.delivery.client.login_ui.restore.person.password.PasswordStepListener
import com.zenberel.delivery.client.login_ui.restore.person.phone.PhonePromptPresenter
import com.zenberel.delivery.client.login_ui.restore.person.phone.PhonePromptView
import com.zenberel.delivery.client.login_ui.restore.person.phone.PhoneStepListener
import com.zenberel.delivery.client.ui.registration.captcha.CaptchaProvider
import com.zenberel.delivery.stub.StubServer
import io.reactivex.Completable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import phoneformat.PhoneFormatUtils
import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.base.model.session.SessionManager
import ru.mibetec.client.model.auth.AuthProvider
import ru.mibetec.client.model.auth.AuthProviderContract
import strings.DefaultStringProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RestorePasswordTest {
    private lateinit var server: StubServer
    private lateinit var sessions: SessionManager
    private lateinit var auth: AuthProvider
    private val strings = DefaultStringProvider(emptyMap(), ApplicationProvider.getApplicationContext(), Locale.US)
    private val phones = PhoneFormatUtils("91", "*****-*****")

    @Before
    fun startServer() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        server = StubServer.start()
        Api.setBaseUrl(server.baseUrl)
        sessions = SessionManager(ApplicationProvider.getApplicationContext())
        sessions.session = null
        auth = AuthProvider(sessions)
        server.addPerson("919876543210", "secret12", "Asha")
    }

    @After
    fun stopServer() {
        server.stop()
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private class PhoneScreen : PhonePromptView, PhoneStepListener {
        val errors = mutableListOf<String>()
        var codeSentTo: String? = null
        override fun showTitle(text: String) {}
        override fun showSubtitle(text: String) {}
        override fun enableSubmit() {}
        override fun disableSubmit() {}
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun showError(text: String) { errors += text }
        override fun setPhone(phone: String) { codeSentTo = phone }
        override fun onCancel() {}
    }

    @Test
    fun phoneStepSendsTheRecoveryCodeOnlyForACompleteNumber() {
        val screen = PhoneScreen()
        val presenter = PhonePromptPresenter(strings, screen, auth, phones)
        presenter.attachView(screen)

        presenter.onPhoneChanged("98765", false)
        presenter.onSubmitClick()
        presenter.onPhoneChanged("98765-43210", true)
        presenter.onSubmitClick()
        idle()

        assertEquals("98765-43210", screen.codeSentTo)
        assertNotNull(server.getSentCode("919876543210"))
        assertTrue(screen.errors.isEmpty())
    }

    private class PasswordScreen(private val flow: PasswordStepListener) : NewPasswordPromptView, PasswordStepListener by flow {
        val errors = mutableListOf<String>()
        var restored = false
        override fun showTitle(text: String) {}
        override fun showHint(text: String) {}
        override fun setPasswordVisible(visible: Boolean) {}
        override fun setFieldValid() {}
        override fun setFieldInvalid() {}
        override fun clearPasswordError() {}
        override fun showLoading() {}
        override fun showSubmitLoading() {}
        override fun showError(text: String) { errors += text }
        override fun onPasswordRestored() { restored = true }
    }

    /** The restore flow's part of the new password step: the password goes to the flow's phone. */
    private fun flowFor(phone: String) = object : PasswordStepListener {
        override fun submitNewPassword(code: String): Completable = auth.register(phone, code)
        override fun onPasswordRestored() {}
        override fun onCancel() {}
    }

    @Test
    fun newPasswordAfterTheSmsCodeSignsInWithIt() {
        auth.sendSmsCode("919876543210", AuthProviderContract.SmsRequestSource.RECOVER_PASSWORD).blockingAwait()
        val verified = auth.verifySmsCode("919876543210", server.getSentCode("919876543210")).blockingGet()
        assertTrue(verified is AuthProviderContract.AuthResult.Success)

        val screen = PasswordScreen(flowFor("919876543210"))
        val presenter = NewPasswordPromptPresenter(strings, screen)
        presenter.attachView(screen)
        presenter.onPasswordChanged("secret12")
        presenter.onSubmitClick()
        idle()
        assertFalse(screen.restored)
        assertEquals(1, screen.errors.size)

        presenter.onPasswordChanged("new-secret7")
        presenter.onSubmitClick()
        idle()
        assertTrue(screen.restored)
        assertTrue(auth.signInWithPassword("919876543210", "new-secret7").blockingGet() is AuthProviderContract.UserResult.Success)
    }

    @Test
    fun newPasswordWithoutACheckedCodeIsRefused() {
        val screen = PasswordScreen(flowFor("919876543210"))
        val presenter = NewPasswordPromptPresenter(strings, screen)
        presenter.attachView(screen)
        presenter.onPasswordChanged("new-secret7")
        presenter.onSubmitClick()
        idle()

        assertFalse(screen.restored)
        assertTrue(auth.signInWithPassword("919876543210", "secret12").blockingGet() is AuthProviderContract.UserResult.Success)
    }

    @Test
    fun captchaPageComesFromTheServer() {
        val url = CaptchaProvider(ApiBuilder(sessions)).requestCaptchaUrl().blockingGet()
        assertTrue(url.startsWith(server.baseUrl + "captcha/"))
    }
}

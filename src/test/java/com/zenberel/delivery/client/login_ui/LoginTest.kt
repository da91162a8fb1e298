package com.zenberel.delivery.client.login_ui

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.login_ui.person.LoginPersonPresenter
import com.zenberel.delivery.client.login_ui.person.LoginPersonView
import com.zenberel.delivery.client.login_ui.person.RestorePasswordScreenFactory
import com.zenberel.delivery.client.login_ui.store.LoginStorePresenter
import com.zenberel.delivery.client.login_ui.store.LoginStoreView
import com.zenberel.delivery.client.login_ui.store.ScreenFactory
import com.zenberel.delivery.stub.StubServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import strings.DefaultStringProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LoginTest {
    private lateinit var server: StubServer
    private lateinit var sessions: SessionManager
    private lateinit var auth: AuthProvider
    private val strings = DefaultStringProvider(emptyMap(), ApplicationProvider.getApplicationContext(), Locale.US)
    private val phones = PhoneFormatUtils("91", "*****-*****")
    private val commands = mutableListOf<Command>()
    private val router: Router = Cicerone.create().also { cicerone ->
        cicerone.getNavigatorHolder().setNavigator(object : Navigator {
            override fun applyCommands(commands: Array<out Command>) {
                this@LoginTest.commands += commands
            }
        })
    }.router

    @Before
    fun startServer() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        server = StubServer.start()
        Api.setBaseUrl(server.baseUrl)
        sessions = SessionManager(ApplicationProvider.getApplicationContext())
        sessions.session = null
        auth = AuthProvider(sessions)
        server.addPerson("919876543210", "secret12", "Asha")
        server.auth.addStore("shop@example.com", "shop-pass1", "Corner shop")
    }

    @After
    fun stopServer() {
        server.stop()
        RxJavaPlugins.reset()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Records what the screen was told, as the fragment would show it. */
    private class Screen {
        val errors = mutableListOf<String>()
        var submitEnabled = false
    }

    private fun personView(screen: Screen) = object : LoginPersonView {
        override fun setPhone(phone: String) {}
        override fun setPhoneHint(text: String) {}
        override fun setPasswordHint(text: String) {}
        override fun setForgotPasswordText(text: String) {}
        override fun setPasswordVisible(shown: Boolean) {}
        override fun enableSubmitButton() { screen.submitEnabled = true }
        override fun disableSubmitButton() { screen.submitEnabled = false }
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun showError(text: String) { screen.errors += text }
        override fun showSuccess(text: String) {}
    }

    private fun personPresenter(): LoginPersonPresenter {
        val restoreScreens = object : RestorePasswordScreenFactory {
            override fun createRestorePasswordScreen(phone: String?, onResult: (RestorePasswordScreenFactory.RestoreResult) -> Unit) =
                FragmentScreen { throw AssertionError("not opened here") }
        }
        return LoginPersonPresenter(router, restoreScreens, strings, auth, phones)
    }

    @Test
    fun personLogsInWithPhoneAndPasswordAndTheScreenCloses() {
        val screen = Screen()
        val presenter = personPresenter()
        presenter.attachView(personView(screen))

        presenter.onPhoneChanged("+919876543210", true)
        presenter.onPasswordChanged("secret12")
        assertTrue(screen.submitEnabled)
        presenter.submitClick()
        idle()

        assertTrue(commands.single() is Back)
        assertEquals("Asha", auth.getCurrentUser()!!.name)
        assertTrue(auth.isAuthorized())
    }

    @Test
    fun wrongPasswordShowsTheLoginErrorAndKeepsTheScreen() {
        val screen = Screen()
        val presenter = personPresenter()
        presenter.attachView(personView(screen))

        presenter.onPhoneChanged("+919876543210", true)
        presenter.onPasswordChanged("secret13")
        presenter.submitClick()
        idle()

        assertEquals(listOf(strings.getString(com.zenberel.delivery.client.R.string.loginError)), screen.errors)
        assertTrue(commands.isEmpty())
        assertNull(sessions.session)
    }

    @Test
    fun storeLogsInWithEmailAndPassword() {
        val errors = mutableListOf<String>()
        val view = object : LoginStoreView {
            override fun setEmail(email: String) {}
            override fun setEmailHint(text: String) {}
            override fun setPasswordHint(text: String) {}
            override fun setForgotPasswordText(text: String) {}
            override fun setPasswordVisible(visible: Boolean) {}
            override fun enableSubmit() {}
            override fun disableSubmit() {}
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun showError(text: String) { errors += text }
            override fun showSuccess(text: String) {}
        }
        val emailScreens = object : ScreenFactory {
            override fun of(onEmailEntered: (String) -> Unit) = FragmentScreen { throw AssertionError("not opened here") }
        }
        val presenter = LoginStorePresenter(router, emailScreens, strings, auth)
        presenter.attachView(view)

        presenter.onEmailChanged("shop@example")
        presenter.onPasswordChanged("shop-pass1")
        presenter.onSubmitClick()
        idle()
        assertTrue(commands.isEmpty())

        presenter.onEmailChanged("shop@example.com")
        presenter.onSubmitClick()
        idle()

        assertTrue(errors.isEmpty())
        assertTrue(commands.single() is Back)
        assertEquals("Corner shop", auth.getCurrentUser()!!.name)
    }
}

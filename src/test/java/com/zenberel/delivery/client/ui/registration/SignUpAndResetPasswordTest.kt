/*
 * Runs the sign-up and password-reset flows end to end under Robolectric against the StubServer
 * from StubServerTest. Sign-up is driven through real activities, reset through its view model,
 * and the app's DI graph is used to read auth state. Rx io work is trampolined so network calls
 * finish in-line. The type and click helpers idle the main looper after every action, so each
 * step's screen and state are in place before the next step. Sign-in is checked with a separately
 * built AuthProvider, which shows that the password change reached the server.
 */
package com.zenberel.delivery.client.ui.registration

import com.zenberel.delivery.client.StubServerTest
import com.zenberel.delivery.client.ui.main.MainActivity
import com.zenberel.delivery.client.ui.openOrdersTabLink
import com.zenberel.delivery.client.ui.opened
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.zenberel.delivery.client.App
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.di.AppComponentProvider
import com.zenberel.delivery.client.ui.registration.presentation.RegistrationActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.mibetec.base.model.session.SessionManager
import ru.mibetec.base.ui.trivial.TrivialFlowFragment
import ru.mibetec.client.model.auth.AuthProvider
import ru.mibetec.client.model.auth.AuthProviderContract
import ru.mibetec.model.reset_password.ResetPasswordFragment

/**
 * The newer registration flow (phone, SMS code, password, name), opened by the signed-out orders
 * tab's register link, and the reset-password screen, each with the app's graph against the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpAndResetPasswordTest : StubServerTest() {
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /**
     * A new component is built on every access, so each read goes through newly built providers
     * rather than one held across steps.
     */
    private val graph get() = AppComponentProvider.builder().application(app).build()

    @Before
    fun syncCalls() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After
    fun reset() = RxJavaPlugins.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Appends to whatever the field already holds instead of replacing it, as typing does. The !!
     * fails the test if the id is not in the current layout.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.text.append(text).also { idle() } // as typed

    private fun Activity.click(id: Int) = findViewById<View>(id)!!.performClick().also { idle() }

    @Test
    fun personRegistersFromTheOrdersTabsRegisterLinkAnEmptyNameRefused() {
        // Follows the orders tab's register link from a fully set-up MainActivity; opened() then
        // returns the RegistrationActivity that the link started.
        Robolectric.buildActivity(MainActivity::class.java).setup().get().openOrdersTabLink("/app-links/register")
        val activity = opened(RegistrationActivity::class.java)
        idle()

        // The phone is typed with a plus, spaces and a dash. The server code is then looked up
        // under the digits-only number, so the flow must send it in that form.
        activity.type(R.id.registrationPhone, "+91 98765-11111")
        activity.click(R.id.registrationPhoneSubmit)
        activity.type(R.id.registrationCode, server.getSentCode("919876511111"))
        activity.click(R.id.registrationCodeSubmit)
        activity.type(R.id.etPassword, "secret12")
        activity.click(R.id.flPasswordSubmit)
        // The name is submitted empty.
        activity.click(R.id.flNameSubmit)
        // The refused name keeps the activity open and leaves nobody signed in.
        assertFalse(activity.isFinishing)
        assertFalse(graph.authProvider().isAuthorized())

        activity.type(R.id.etName, "Asha")
        activity.click(R.id.flNameSubmit)
        // A valid name finishes the activity with RESULT_OK and signs in the new user under that
        // name.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Asha", graph.authProvider().getCurrentUser()?.name)
        val auth = AuthProvider(SessionManager(app))
        // A fresh AuthProvider over a new SessionManager signs in with the chosen password, which
        // proves the server stored it.
        assertTrue(auth.signInWithPassword("919876511111", "secret12").blockingGet() is AuthProviderContract.UserResult.Success)
    }

    private fun openResetPassword(phone: String): ResetPasswordFragment {
        // A bare FragmentActivity hosts the screen, with no app navigation around it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val flow = TrivialFlowFragment.newInstance(ResetPasswordFragment.ResetPasswordScreenBuilder(phone))
        // commitNow and then idle let the flow fragment add its child screen. single() fails if
        // there is no ResetPasswordFragment or more than one.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, flow).commitNow()
        idle()
        return flow.childFragmentManager.fragments.filterIsInstance<ResetPasswordFragment>().single()
    }

    @Test
    fun resetPasswordWithTheSmsCodeChangesItOnTheServer() {
        server.addPerson("919876522222", "secret12", "Ravi")
        val screen = openResetPassword("919876522222")
        // The test requests the recovery code itself through the graph's auth provider, then reads
        // that code back from the server.
        graph.authProvider().sendSmsCode("919876522222", AuthProviderContract.SmsRequestSource.RECOVER_PASSWORD).blockingAwait()
        val code = server.getSentCode("919876522222")

        screen.viewModel.onCodeChanged(code)
        // The same code is passed again with the new password; idling lets the submit request
        // finish before the sign-in check.
        screen.viewModel.onSubmitClicked("new-secret7", code)
        idle()

        val auth = AuthProvider(SessionManager(app))
        assertTrue(auth.signInWithPassword("919876522222", "new-secret7").blockingGet() is AuthProviderContract.UserResult.Success)
    }

    @Test
    fun resetPasswordMarksAnEasyPasswordAsItIsTyped() {
        server.addPerson("919876533333", "secret12", "Meera")
        val screen = openResetPassword("919876533333")

        screen.viewModel.onPasswordChanged("abc")
        idle()
        // A too-easy password sets the error to the app's own too-easy string.
        assertEquals(app.getString(R.string.error_password_too_easy), screen.viewModel.stateFlow.value.passwordError)

        screen.viewModel.onPasswordChanged("new-secret7")
        idle()
        // An acceptable password clears the error to an empty string, not null.
        assertEquals("", screen.viewModel.stateFlow.value.passwordError)
    }
}

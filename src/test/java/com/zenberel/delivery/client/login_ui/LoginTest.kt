/*
 * Robolectric tests that open LoginActivity from MainActivity links and drive its pages with typed
 * text and clicks, against the class's shared StubServer. Each test checks the outcome on the
 * server or through a newly built graph's auth provider. Each one logs out at its end so the next
 * test starts signed out. The person page covers a wrong then right password, the store page a
 * recovery e-mail then sign-in, and the restore flow goes from phone to SMS code to a new
 * password.
 */
package com.zenberel.delivery.client.login_ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.zenberel.delivery.client.App
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.StubServerTest
import com.zenberel.delivery.client.di.AppComponentProvider
import com.zenberel.delivery.client.login_ui.person.LoginPersonFragment
import com.zenberel.delivery.client.login_ui.restore.person.password.NewPasswordPromptFragment
import com.zenberel.delivery.client.login_ui.restore.person.phone.PhonePromptFragment
import com.zenberel.delivery.client.login_ui.restore.person.sms_code.SmsCodeFragment
import com.zenberel.delivery.client.login_ui.store.EmailPromptFragment
import com.zenberel.delivery.client.login_ui.store.LoginStoreFragment
import com.zenberel.delivery.client.ui.find
import com.zenberel.delivery.client.ui.main.MainActivity
import com.zenberel.delivery.client.ui.openOrdersTabLink
import com.zenberel.delivery.client.ui.opened
import com.zenberel.delivery.client.ui.texts
import com.zenberel.delivery.client.ui.views
import com.zenberel.delivery.client.ui.waitFor
import com.zenberel.delivery.client.ui.waitWhileTimePasses
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.mibetec.base.model.session.SessionManager
import ru.mibetec.client.model.auth.AuthProvider
import ru.mibetec.client.model.auth.AuthProviderContract

/**
 * The login (person and store pages) and the person's password restore, opened from the main
 * screen's links against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LoginTest : StubServerTest() {
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /**
     * A new component is built on each read, and the asserts read the auth state through it.
     */
    private val graph get() = AppComponentProvider.builder().application(app).build()

    /**
     * Clearing and appending edit the field's Editable, so its text watchers see the change.
     */
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id)!!.text.run { clear(); append(text) } // as typed

    private fun View.click(id: Int) = findViewById<View>(id)!!.performClick()

    /** The login opened by the main screen started with the app link [link] (read by MainActivity.parsePath). */
    private fun loginFromAppLink(link: String): LoginActivity {
        // The link reaches MainActivity as a VIEW intent's data.
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup()
        return opened(LoginActivity::class.java)
    }

    /** The password signs the person of [phone] in on the server. */
    private fun signsIn(phone: String, password: String) =
        AuthProvider(SessionManager(app)).signInWithPassword(phone, password).blockingGet() is AuthProviderContract.UserResult.Success

    @Test
    fun personSignsInFromTheOrdersTabsLoginLinkAfterAWrongPassword() {
        server.addPerson("919811100011", "secret12", "Asha")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openOrdersTabLink("/app-links/login")
        val login = opened(LoginActivity::class.java)
        val person = login.find(LoginPersonFragment::class.java)!!.requireView()
        // The phone is typed formatted, and the login is expected to accept it.
        person.type(R.id.phoneEditText, "+91 98111-00011")
        // This password differs from the stored one, so the first attempt must fail with the login
        // error shown.
        person.type(R.id.passwordEditText, "secret13")
        person.click(R.id.fabLayout)
        waitWhileTimePasses { texts(login.window.decorView).contains(app.getString(R.string.loginError)) }
        assertFalse(graph.authProvider().isAuthorized())

        // Retyping replaces the wrong password; a finishing activity marks the successful login.
        person.type(R.id.passwordEditText, "secret12")
        person.click(R.id.fabLayout)
        waitFor { login.isFinishing }
        assertEquals("Asha", graph.authProvider().getCurrentUser()!!.name)
        // Logging out keeps this session out of the later tests that share the class.
        graph.authProvider().logout().blockingAwait()
    }

    @Test
    fun storeGetsARecoveryEmailAndSignsInOnTheLoginsSecondPage() {
        server.auth.addStore("shop2@example.com", "shop-pass1", "Corner shop")
        val login = loginFromAppLink("https://example.com/app-links/login")
        // The second tab is the store page.
        views(login.window.decorView).filterIsInstance<TabLayout>().single().getTabAt(1)!!.select()
        waitFor { login.find(LoginStoreFragment::class.java)?.view != null }
        // Without an e-mail in the form, the recovery asks for one first.
        login.find(LoginStoreFragment::class.java)!!.requireView().click(R.id.forgotPassword)
        waitFor { login.find(EmailPromptFragment::class.java)?.view != null }
        val prompt = login.find(EmailPromptFragment::class.java)!!.requireView()
        prompt.type(R.id.emailEditText, "shop2@example.com")
        prompt.click(R.id.ok)
        // Passes once the server has recorded a recovery e-mail request for that address.
        waitFor { server.received.any { it["method"] == "send-recovery-email" && it["email"] == "shop2@example.com" } }

        waitFor { login.find(LoginStoreFragment::class.java)?.view != null }
        val store = login.find(LoginStoreFragment::class.java)!!.requireView()
        // The address typed in the prompt is expected back in the store form.
        assertEquals("shop2@example.com", store.findViewById<EditText>(R.id.emailInput)!!.text.toString())
        store.type(R.id.passwordInput, "shop-pass1")
        store.click(R.id.enterText)
        waitWhileTimePasses { login.isFinishing }
        assertEquals("Corner shop", graph.authProvider().getCurrentUser()!!.name)
        graph.authProvider().logout().blockingAwait()
    }

    @Test
    fun personRestoresThePasswordBySmsCodeFromTheLogin() {
        server.addPerson("919811100013", "secret12", "Ravi")
        val login = loginFromAppLink("https://example.com/app-links/login")
        login.find(LoginPersonFragment::class.java)!!.requireView().click(R.id.forgotPasswordTextView)

        waitFor { login.find(PhonePromptFragment::class.java)?.view != null }
        val phone = login.find(PhonePromptFragment::class.java)!!.requireView()
        phone.type(R.id.phoneEditText, "+91 98111-00013")
        phone.click(R.id.btnSubmit)

        waitFor { login.find(SmsCodeFragment::class.java)?.view != null }
        val code = login.find(SmsCodeFragment::class.java)!!.requireView()
        // The code the server sent for this phone is read from it and typed in.
        code.type(R.id.codeEditText, server.getSentCode("919811100013"))
        code.click(R.id.ok)

        waitFor { login.find(NewPasswordPromptFragment::class.java)?.view != null }
        val password = login.find(NewPasswordPromptFragment::class.java)!!.requireView()
        password.type(R.id.passwordEditText, "ravi-new-pass9")
        password.click(R.id.fabContainer)
        waitFor { login.isFinishing }
        // The new password must sign in, and the old one must no longer work.
        assertTrue(signsIn("919811100013", "ravi-new-pass9"))
        assertFalse(signsIn("919811100013", "secret12"))
        graph.authProvider().logout().blockingAwait()
    }
}

package com.zenberel.delivery.client.ui.authorization

import com.zenberel.delivery.client.StubServerTest
import com.zenberel.delivery.client.ui.find
import com.zenberel.delivery.client.ui.opened
import com.zenberel.delivery.client.ui.texts
import com.zenberel.delivery.client.ui.views
import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.resources.ResourceIds2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.zenberel.delivery.client.App
import com.zenberel.delivery.client.R
import com.zenberel.delivery.client.di.AppComponentProvider
import com.zenberel.delivery.client.ui.main.MainActivity
import com.zenberel.delivery.client.ui.profile.NotAuthorizedFragment
import com.zenberel.delivery.client.ui.profile.authorized.ProfileFragment
import com.zenberel.delivery.client.ui.service.PersonRestorePasswordFragment
import com.zenberel.delivery.client.ui.service.ServiceActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import ru.mibetec.client.model.auth.AuthProviderContract

/**
 * Signing in, out and up from the program's start against the server stand-in: the signed-out
 * profile tab opens the login and registration screens of ui.authorization.
 */
@RunWith(RobolectricTestRunner::class)
class AuthorizationTest : StubServerTest() {
    /**
     * Read on each use, so it always gives the running test's application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /**
     * Builds a component graph on each access; the tests use it to read and change the sign-in
     * state.
     */
    private val graph get() = AppComponentProvider.builder().application(app).build()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // Unlike the shared waitFor, which only idles, this moves the clock 50 ms per round,
            // so delayed dialogs and progress steps run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    /**
     * The !! fails at this step if the id is not in this view's tree.
     */
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    private fun View.click(id: Int) = findViewById<View>(id)!!.performClick()

    /** Waits for a message dialog with the text to show (MessageBox shows them over the screen in front). */
    private fun waitForMessage(text: String) = waitFor {
        // Only dialogs still showing count, so an earlier dismissed message with the same text
        // does not end the wait.
        ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == text }
    }

    /** Clicks the row (the nearest clickable view) that shows [text]. */
    private fun clickRow(root: View?, text: String) {
        // first throws when no text view shows exactly this text.
        var view: View? = views(root).filterIsInstance<TextView>().first { it.text.toString() == text }
        // A label inside a row usually has no listener itself; the loop climbs to the first
        // ancestor that has one, and the !! fails if none does.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    /** The main screen with its profile tab selected, signed out. */
    private fun profileTab(): ActivityController<MainActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Setting the selected item runs the navigation listener as a tap would.
        main.get().findViewById<BottomNavigationView>(ResourceIds2.bottomNavigation)!!.selectedItemId = ResourceIds2.profileTab
        // The tab's fragment is added by a transaction, so its view exists only after the looper
        // has run.
        waitFor { main.get().find(NotAuthorizedFragment::class.java)?.view != null }
        return main
    }

    /** Taps the signed-out profile's [link] and returns the screen it opened; the main screen goes behind it. */
    private fun <T : Activity> ActivityController<MainActivity>.open(link: Int, screen: Class<T>): T {
        get().find(NotAuthorizedFragment::class.java)!!.requireView().click(link)
        // Pausing and stopping is what the system does to a covered screen; backFrom brings it
        // back.
        pause().stop()
        return opened(screen)
    }

    /** Back on the main screen once [screen] has closed: its profile tab shows the signed-in client. */
    private fun ActivityController<MainActivity>.backFrom(screen: Activity): ProfileFragment {
        // The screen finishes itself after a successful sign-in or registration; only then is the
        // main screen restarted.
        waitFor { screen.isFinishing }
        // restart followed by resume brings the main screen back to the front, as returning from
        // the other screen would.
        restart().resume()
        waitFor { get().find(ProfileFragment::class.java)?.view != null }
        return get().find(ProfileFragment::class.java)!!
    }

    @Test
    fun personLogsInFromTheProfileTabAndLogsOut() {
        server.addPerson("919811100001", "secret12", "Asha")
        val main = profileTab()
        val login = main.open(R.id.loginTextView, LoginActivity::class.java)
        val person = login.find(PersonLoginFragment::class.java)!!.requireView()
        // Typed with a plus, spaces and a dash; the profile later shows 919811100001, so that
        // formatting is dropped along the way.
        person.type(R.id.phoneEditText, "+91 98111-00001")
        person.type(R.id.passwordEditText, "secret13")
        person.click(R.id.loginButton)
        waitForMessage(app.getString(R.string.error_login))

        // The same form is reused: the error dialog leaves it in place.
        person.type(R.id.passwordEditText, "secret12")
        person.click(R.id.loginButton)
        val profile = main.backFrom(login)
        waitFor { texts(profile.view).contains("919811100001") }

        val items = profile.requireView().findViewById<RecyclerView>(R.id.profileItems)!!
        // The logout row is last and may lie off screen, so the list is scrolled before its rows
        // are searched.
        items.scrollToPosition(items.adapter!!.itemCount - 1)
        waitFor { texts(items).contains(app.getString(R.string.logout)) }
        clickRow(items, app.getString(R.string.logout))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the logout dialog puts the signed-out fragment back on the tab.
        waitFor { main.get().find(NotAuthorizedFragment::class.java)?.view != null }
        assertFalse(graph.authProvider().isAuthorized())
    }

    @Test
    fun storeGetsARecoveryEmailAndLogsInFromTheLoginScreensSecondTab() {
        server.auth.addStore("shop@example.com", "shop-pass1", "Corner shop")
        val main = profileTab()
        val login = main.open(R.id.loginTextView, LoginActivity::class.java)
        // The login screen has a single TabLayout, and its tab 1 holds the store form.
        views(login.window.decorView).filterIsInstance<TabLayout>().single().getTabAt(1)!!.select()
        val store = login.find(StoreLoginFragment::class.java)!!.requireView()
        store.type(R.id.emailEditText, "shop@example.com")
        store.click(R.id.restorePasswordButton)
        // The expected message is built from the same string resource the app formats with the
        // email.
        waitForMessage(app.getString(R.string.email_recovery_sent_success, "shop@example.com"))
        store.type(R.id.passwordEditText, "shop-pass1")
        store.click(R.id.loginButton)

        val profile = main.backFrom(login)
        waitFor { texts(profile.view).contains("shop@example.com") }
    }

    @Test
    fun storeLeavesTheLoginScreenBeforeTheRecoveryEmailIsSent() {
        server.auth.addStore("shop2@example.com", "shop-pass2", "Tea shop")
        val main = profileTab()
        // Opened here without open, so the LoginActivity controller stays at hand to destroy the
        // screen.
        main.get().find(NotAuthorizedFragment::class.java)!!.requireView().click(R.id.loginTextView)
        main.pause().stop()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        views(login.get().window.decorView).filterIsInstance<TabLayout>().single().getTabAt(1)!!.select()
        val store = login.get().find(StoreLoginFragment::class.java)!!.requireView()
        store.type(R.id.emailEditText, "shop2@example.com")
        store.click(R.id.restorePasswordButton)
        // The screen is destroyed while the recovery request may still be on its way.
        login.pause().stop().destroy()

        waitFor { server.getReceived().any { it.toString().contains("shop2@example.com") } }
        // A further 20 rounds of 50 ms give about a second of looper time, so any answer delivered
        // after the screen was destroyed runs inside the test.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }
    }

    @Test
    fun guestOpensTheLoginScreenAgainAfterComingBackFromIt() {
        val main = profileTab()
        // Finishing at once leaves the main screen stopped; the second open checks that the link
        // still starts LoginActivity after the restart.
        main.open(R.id.loginTextView, LoginActivity::class.java).finish()
        main.restart().resume()
        main.open(R.id.loginTextView, LoginActivity::class.java)
    }

    @Test
    fun personRegistersFromTheProfileTabAndIsSignedIn() {
        val main = profileTab()
        val registration = main.open(R.id.createAccountContainer, RegistrationActivity::class.java)
        val form = registration.find(PersonRegistrationFragment::class.java)!!.requireView()
        form.type(R.id.nameEditText, "Meera")
        form.type(R.id.phoneEditText, "+91 98111-00002")
        form.click(R.id.sendRegistrationCode)
        waitFor { server.getSentCode("919811100002") != null }
        form.type(R.id.codeEditText, server.getSentCode("919811100002"))
        form.type(R.id.passwordEditText, "meera-pass5")
        form.click(R.id.registerButton)

        val profile = main.backFrom(registration)
        waitFor { texts(profile.view).contains("919811100002") }
        // The account is created with the name typed on the form.
        assertEquals("Meera", graph.authProvider().getCurrentUser()!!.name)
    }

    @Test
    fun forgottenPasswordIsRestoredBySmsCodeFromTheLoginScreen() {
        server.addPerson("919811100003", "secret12", "Ravi")
        val main = profileTab()
        val login = main.open(R.id.loginTextView, LoginActivity::class.java)
        val person = login.find(PersonLoginFragment::class.java)!!.requireView()
        person.type(R.id.phoneEditText, "+91 98111-00003")
        // The restore link starts ServiceActivity with the restore screen for the typed phone.
        person.click(R.id.restorePassword)
        val restore = opened(ServiceActivity::class.java)
        val screen = restore.find(PersonRestorePasswordFragment::class.java)!!.requireView()
        // Read with no wait: the code has already been recorded by the time the restore screen is
        // open.
        screen.type(R.id.codeEditText, server.getSentCode("919811100003"))

        // An easy password is marked as it is typed, and refused with a random one suggested.
        screen.type(R.id.passwordEditText, "ravi")
        // The error appears on the field as the password is typed, before the button is pressed.
        waitFor { screen.findViewById<EditText>(R.id.passwordEditText)!!.error?.toString() == app.getString(R.string.password_too_easy) }
        screen.click(R.id.changePasswordButton)
        // Matched by prefix: the resource's text formatted with an empty argument and trimmed is
        // the part that comes before the suggested password, which changes from run to run.
        waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.startsWith(app.getString(R.string.it_is_better_to_use_such_password_format, "").trim()) == true } }

        screen.type(R.id.passwordEditText, "ravi-new-pass9")
        screen.click(R.id.changePasswordButton)
        waitForMessage(app.getString(R.string.change_password_success))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the success dialog leads to the main screen, signed in.
        opened(MainActivity::class.java)
        assertTrue(graph.authProvider().isAuthorized())
        // Signing out and in again with the new password checks that the server stored it.
        graph.authProvider().logout().blockingAwait()
        assertTrue(graph.authProvider().signInWithPassword("919811100003", "ravi-new-pass9").blockingGet() is AuthProviderContract.UserResult.Success)
    }
}

/*
 * Robolectric test that CaptchaProvider gets a captcha page address from a fresh StubServer, under
 * a plain Application, with Rx io work run on the calling thread.
 */
package com.zenberel.delivery.client.login_ui

import androidx.test.core.app.ApplicationProvider
import com.zenberel.delivery.client.api.Api
import com.zenberel.delivery.client.ui.registration.captcha.CaptchaProvider
import com.zenberel.delivery.stub.StubServer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mibetec.base.model.network.ApiBuilder
import ru.mibetec.base.model.session.SessionManager

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RestorePasswordTest {
    private lateinit var server: StubServer
    private lateinit var sessions: SessionManager

    @Before
    fun startServer() {
        // The trampoline scheduler runs io work in place, so blockingGet returns without waiting
        // on other threads.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        server = StubServer.start()
        Api.setBaseUrl(server.baseUrl)
        sessions = SessionManager(ApplicationProvider.getApplicationContext())
        // Starts with no session, so the request goes out signed out.
        sessions.session = null
    }

    @After
    fun stopServer() {
        server.stop()
        // Resetting puts the real schedulers back for other test classes.
        RxJavaPlugins.reset()
    }

    @Test
    fun captchaPageComesFromTheServer() {
        val url = CaptchaProvider(ApiBuilder(sessions)).requestCaptchaUrl().blockingGet()
        assertTrue(url.startsWith(server.baseUrl + "captcha/"))
    }
}

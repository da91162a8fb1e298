/*
 * Tests of Api.execute and SessionManager against a fresh StubServer per test, under a plain
 * Application so no App graph is built. They cover the session that login keeps and logout drops,
 * and the server's errors and parameter errors as read from replies. They also cover the
 * connection error when nothing is listening.
 */
package com.zenberel.delivery.client.api

import com.zenberel.delivery.client.post
import androidx.test.core.app.ApplicationProvider
import com.zenberel.delivery.stub.StubServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mibetec.base.model.session.SessionManager

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ApiTest {
    private lateinit var server: StubServer
    private lateinit var sessions: SessionManager

    @Before
    fun startServer() {
        server = StubServer.start()
        Api.setBaseUrl(server.baseUrl)
        // Built after the base URL is set; the tests read the stored session through it.
        sessions = SessionManager(ApplicationProvider.getApplicationContext())
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun loginKeepsTheSessionThatLaterRequestsCarry() {
        // The person is added with a spaced, plus-prefixed phone and logged in with digits only,
        // and the test expects the two to match.
        server.addPerson("+91 98765 43210", "secret12", "Asha")
        // Before login, the user request must fail.
        assertFalse(Api.execute(Request(Method.USER)).isSuccess)

        val login = post(Method.LOGIN_PERSON, JSONObject().put("phone", "919876543210").put("password", "secret12"))

        assertTrue(login.isSuccess)
        // The session from the login reply is the one SessionManager now holds, and the next
        // request is expected to carry it.
        assertEquals(login.json.getString("session"), sessions.session)
        val user = Api.execute(Request(Method.USER))
        assertTrue(user.isSuccess)
        assertEquals("Asha", user.json.getJSONObject("client").getString("name"))

        assertTrue(Api.execute(Request(Method.LOGOUT)).isSuccess)
        // Logout clears the stored session.
        assertNull(sessions.session)
    }

    @Test
    fun aWrongPasswordFailsWithTheServersError() {
        server.addPerson("919876543210", "secret12", "Asha")

        val login = post(Method.LOGIN_PERSON, JSONObject().put("phone", "919876543210").put("password", "wrong"))

        assertFalse(login.isSuccess)
        // A wrong password is expected to surface as UNEXPECTED_ERROR and to leave no session.
        assertEquals(listOf(Error.UNEXPECTED_ERROR), login.errors)
        assertNull(sessions.session)
    }

    @Test
    fun parameterErrorsAndWarningsAreReadFromTheReply() {
        // A code is requested first, so the validation meets a known phone.
        post(Method.SEND_CODE, JSONObject().put("phone", "919876500000").put("type", "signup"))

        val validation = post(
            Method.VALIDATE_REGISTER_PERSON,
            JSONObject().put("phone", "919876500000").put("code", "x").put("password", "123").put("user_name", "Ravi")
        )

        // The reply is expected to carry one parameter error and, separately, a warning for the
        // easy password.
        assertFalse(validation.isSuccess)
        assertEquals(listOf(ParameterError.UNKNOWN_PARAMETER_ERROR), validation.parameterErrors)
        assertEquals(listOf(ParameterError.INVALID_PASSWORD_EASY), validation.parameterWarnings)
    }

    @Test
    fun aTakingOverTheLimitIsFoundAmongThePointErrors() {
        val points = JSONArray()
            .put(JSONObject().put("address", "Station Road 1"))
            .put(JSONObject().put("address", "Market Street 12").put("taking", "90000"))

        // The second point's taking is over the limit, and findTakingError must find it in the map
        // of point errors.
        val calculation = post(Method.CALCULATE_ORDER, JSONObject().put("points", points))

        assertFalse(calculation.isSuccess)
        assertEquals(listOf(ParameterError.MAX_VALUE), calculation.parameterErrors)
        assertTrue(ParameterError.findTakingError(calculation.parameterErrorsMap))
    }

    @Test
    fun noServerGivesNoConnection() {
        // Stopping the server first makes the request fail with NO_CONNECTION and no JSON.
        server.stop()

        val response = Api.execute(Request(Method.SERVER_SETTINGS))

        assertFalse(response.isSuccess)
        assertNull(response.json)
        assertEquals(listOf(Error.NO_CONNECTION), response.errors)
    }
}

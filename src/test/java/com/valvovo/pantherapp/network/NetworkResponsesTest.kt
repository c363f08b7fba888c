/*
 * Checks how the app turns HTTP failures into outcomes. A local com.sun HttpServer answers every
 * request with one configurable status and body, and the login processor is run against it by
 * pointing the pantherapp.baseUrl property at the server. Error statuses must give failed outcomes
 * that carry the body's message, and bodies that are not JSON or have no message must give an
 * empty message. The last test stops the test API and expects the login screen to show an error
 * instead of crashing.
 */
package com.valvovo.pantherapp.network

import android.view.View
import android.widget.EditText
import com.sun.net.httpserver.HttpServer
import com.valvovo.pantherapp.AppTest
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.authentication.login.LoginActivity
import com.valvovo.pantherapp.domain.authentication.login.LoginProcessor
import com.valvovo.pantherapp.domain.authentication.login.LoginRequest
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetSocketAddress

class NetworkResponsesTest : AppTest() {
    /** A server giving every request one status and body: answers the API stand-in never gives. */
    private var answer = 200 to ""
    /**
     * Port 0 makes the system pick a free port, which serverUrl then reads back.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val bytes = answer.second.toByteArray()
            // A length of -1 tells HttpServer there is no response body, which is how the empty
            // body is sent.
            exchange.sendResponseHeaders(answer.first, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }
    /**
     * lazy starts the server on first use only and builds the URL from the port it actually bound.
     */
    private val serverUrl by lazy { server.start(); "http://127.0.0.1:${server.address.port}/" }

    @After
    fun stopServer() = server.stop(0)

    /** Logs in through the app's processor against the server, which answers [status] with [body]. */
    private fun loginAnswered(status: Int, body: String) = runBlocking {
        answer = status to body
        // The processor is built after the property is set, so its request goes to the local
        // server.
        System.setProperty("pantherapp.baseUrl", serverUrl)
        LoginProcessor(AuthenticationRepo(), prefs, LoginRequest(SARA, PASSWORD), app).execute()
    }

    @Test
    fun `error statuses become error outcomes with the body's message`() {
        // The statuses cover 4xx and 5xx answers; each must give no response body and the JSON
        // message.
        listOf(400, 401, 404, 409, 422, 500, 503).forEach { status ->
            val outcome = loginAnswered(status, """{"message":"failed with $status"}""")
            assertFalse(outcome.isRequestSuccess)
            assertNull(outcome.responseBody)
            assertEquals("failed with $status", outcome.errorResponse.message)
        }
    }

    @Test
    fun `an error body that is not JSON or has no message gives an empty message`() {
        // HTML, an empty body, an object with no message and a JSON array all give an empty
        // message, and body labels the failing case.
        listOf("<html>Bad gateway</html>", "", "{}", "[1, 2]").forEach { body ->
            val outcome = loginAnswered(400, body)
            assertFalse(outcome.isRequestSuccess)
            assertEquals(body, "", outcome.errorResponse.message)
        }
    }

    @Test
    fun `a stopped server gives an error on the login screen, not a crash`() {
        val login = launch(LoginActivity::class.java)
        // The test API is stopped after the screen opens, so only the login request meets a dead
        // server.
        api.stop()
        login.findViewById<EditText>(R.id.etMobile).setText(SARA)
        login.findViewById<EditText>(R.id.etPassword).setText(PASSWORD)
        login.findViewById<View>(R.id.btnLogin).performClick()
        val error = login.presenter!!.errorMessage
        // The error arrives asynchronously; it must be non-blank and shown on screen.
        assertTrue(waitFor { error.value != null })
        assertTrue(error.value!!.message.isNotBlank())
        assertTrue(waitForText(login, error.value!!.message))
        // After the failure the progress state is off, and no other screen was started.
        assertEquals(false, login.presenter!!.inProgress.value)
        assertNull(nextStarted(login))
    }
}

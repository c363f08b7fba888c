/*
 * Tests registration and phone verification: the flow from RegisterActivity to
 * VerificationActivity to TrendsActivity, the error messages shown on screen, and the order in
 * which RegisterProcessor checks a request when run directly. The screen tests fill every field
 * through fill, then poll for the next started activity or for a message. The processor test calls
 * execute inside runBlocking and reads only the error message. Each error test also checks the
 * store, so that a refused request leaves no new user behind or leaves the user inactive.
 */
package com.valvovo.pantherapp.domain.authentication

import android.view.View
import android.widget.EditText
import com.valvovo.pantherapp.AppTest
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.authentication.register.RegisterActivity
import com.valvovo.pantherapp.domain.authentication.register.RegisterProcessor
import com.valvovo.pantherapp.domain.authentication.register.RegisterRequest
import com.valvovo.pantherapp.domain.authentication.verification.VerificationActivity
import com.valvovo.pantherapp.domain.trends.TrendsActivity
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RegisterTest : AppTest() {
    /**
     * A well-formed number not in the seeded store, so registering it can succeed; SARA is used
     * where a taken number is needed.
     */
    private val newMobile = "+12015550010"

    /**
     * Fills all five fields with the password repeated in confirm, so the two always match, then
     * presses register; callers vary only the mobile and the password.
     */
    private fun fill(screen: RegisterActivity, mobile: String, password: String = "secret99") {
        mapOf(
            R.id.etFullName to "Nora New", R.id.etUsername to "nora", R.id.etMobile to mobile,
            R.id.etPassword to password, R.id.etConfirmPassword to password
        ).forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }
        screen.findViewById<View>(R.id.btnRegister).performClick()
    }

    /**
     * Messages are compared with the app's own string resources rather than with copied text.
     */
    private fun s(id: Int) = app.getString(id)

    @Test
    fun `register opens verification, the code sent opens trends`() {
        val register = launch(RegisterActivity::class.java)
        fill(register, newMobile)
        // peekNextStartedActivity waits for a start without consuming it; nextStarted below then
        // takes it.
        waitFor { shadowOf(register).peekNextStartedActivity() != null }
        assertEquals(VerificationActivity::class.java.name, nextStarted(register)!!.component!!.className)
        // Registration already saves the user locally, while the server keeps the account inactive
        // until the code is verified.
        assertEquals("nora", prefs.currentUser().username)
        assertFalse(api.read { it.byMobile(newMobile)!!.active })

        val verification = launch(VerificationActivity::class.java)
        // api.lastCode gives the code last sent to this number, so the test can enter the right
        // code.
        verification.findViewById<EditText>(R.id.verificationCode).setText(api.lastCode(newMobile))
        verification.findViewById<View>(R.id.btnVerify).performClick()
        waitFor { shadowOf(verification).peekNextStartedActivity() != null }
        assertEquals(TrendsActivity::class.java.name, nextStarted(verification)!!.component!!.className)
        assertTrue(api.read { it.byMobile(newMobile)!!.active })
        assertTrue(prefs.isLoggedIn())
    }

    @Test
    fun `register errors - invalid number, short password, taken number`() {
        val register = launch(RegisterActivity::class.java)
        // All three attempts reuse one screen, and each must bring up its own message.
        fill(register, "555")
        assertTrue(waitForText(register, s(R.string.invalid_phone_number)))
        fill(register, newMobile, password = "12345")
        assertTrue(waitForText(register, s(R.string.password_should_be_more_than_six_characters)))
        fill(register, SARA)
        assertTrue(waitForText(register, "This mobile number is already registered"))
        // None of the three refusals starts another screen, and the new number is never created.
        assertNull(nextStarted(register))
        assertNull(api.userId(newMobile))
    }

    @Test
    fun `register checks run in order - mobile, username, full name, password, length, confirm, match`() {
        // Runs the processor on the given request with a fresh AuthenticationRepo and returns only
        // its error message.
        fun error(request: RegisterRequest) = runBlocking {
            RegisterProcessor(AuthenticationRepo(), prefs, request, app).execute().errorResponse.message
        }
        val ok = RegisterRequest("nora", "secret99", "secret99", "Nora New", newMobile)
        // Each request blanks the field for the expected check and some later ones, so a check run
        // out of order would report a different message. For example, the username request also
        // empties full name and password, yet it must report the username.
        assertEquals(s(R.string.missing_mobile), error(RegisterRequest("", "", "", "", "")))
        assertEquals(s(R.string.missing_username), error(ok.copy(username = "", fullname = "", password = "")))
        assertEquals(s(R.string.missing_fullname), error(ok.copy(fullname = "", password = "")))
        assertEquals(s(R.string.missing_password), error(ok.copy(password = "", confirmPassword = "")))
        // A five-character password with an empty confirm must report the length, so length is
        // checked before confirm.
        assertEquals(
            s(R.string.password_should_be_more_than_six_characters),
            error(ok.copy(password = "12345", confirmPassword = ""))
        )
        assertEquals(s(R.string.missing_confirm_password), error(ok.copy(confirmPassword = "")))
        // Passwords that differ only in case must not match.
        assertEquals(s(R.string.password_not_matched), error(ok.copy(confirmPassword = "Secret99")))
        assertNull(api.userId(newMobile))
    }

    @Test
    fun `verification errors - missing code before length, wrong code from the server`() {
        val register = launch(RegisterActivity::class.java)
        fill(register, newMobile)
        // Verification needs a registered number, since the code is sent to it.
        waitFor { shadowOf(register).peekNextStartedActivity() != null }
        // Consumes the start, so the nextStarted check at the end sees only what verification
        // started.
        nextStarted(register)
        val verification = launch(VerificationActivity::class.java)
        val code = verification.findViewById<EditText>(R.id.verificationCode)
        // An empty code fails both checks; the missing-code message is the one shown.
        verification.findViewById<View>(R.id.btnVerify).performClick()
        assertTrue(waitForText(verification, s(R.string.please_enter_verification_code)))
        assertFalse(texts(verification).any { it == s(R.string.verification_code_should_be_six_number) })
        code.setText("12345")
        verification.findViewById<View>(R.id.btnVerify).performClick()
        assertTrue(waitForText(verification, s(R.string.verification_code_should_be_six_number)))
        // Six digits pass the local checks, so this code reaches the server, which refuses it.
        code.setText("000000")
        verification.findViewById<View>(R.id.btnVerify).performClick()
        assertTrue(waitForText(verification, "The verification code is wrong"))
        assertNull(nextStarted(verification))
        assertFalse(api.read { it.byMobile(newMobile)!!.active })
    }
}

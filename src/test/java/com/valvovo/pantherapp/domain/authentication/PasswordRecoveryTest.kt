package com.valvovo.pantherapp.domain.authentication

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.valvovo.pantherapp.AppTest
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.authentication.activiation.ActivationActivity
import com.valvovo.pantherapp.domain.authentication.forgot.ForgotPasswordActivity
import com.valvovo.pantherapp.domain.authentication.login.UserToken
import com.valvovo.pantherapp.domain.authentication.reset.ResetPasswordProcessor
import com.valvovo.pantherapp.domain.authentication.reset.ResetPasswordRequest
import com.valvovo.pantherapp.domain.browsing.main.MainActivity
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PasswordRecoveryTest : AppTest() {

    /**
     * Small helpers to type into a field, tap a view and read a string resource.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    private fun s(id: Int) = app.getString(id)

    /** Asks for a reset code for SARA on the forgot password screen and opens the screen it starts. */
    private fun activationScreen(): ActivationActivity {
        val forgot = launch(ForgotPasswordActivity::class.java)
        forgot.type(R.id.etMobile, SARA)
        forgot.tap(R.id.btnSend)
        waitFor { shadowOf(forgot).peekNextStartedActivity() != null }
        val next = nextStarted(forgot)!!
        assertEquals(ActivationActivity::class.java.name, next.component!!.className)
        // The activation screen is launched with the intent the forgot screen actually started, so
        // it gets that screen's extras.
        return launch(ActivationActivity::class.java, next)
    }

    @Test
    fun `forgot password, code, new password, then home with it`() {
        val activation = activationScreen()
        activation.type(R.id.activationCode, api.lastCode(SARA)!!)
        activation.tap(R.id.btnVerify)
        // The same activity swaps layouts; it does not start a new screen.
        assertTrue(waitFor { activation.findViewById<View>(R.id.passwordLayout).isShown })
        assertEquals(View.GONE, activation.findViewById<View>(R.id.codeLayout).visibility)
        activation.type(R.id.etNewPassword, "newpass1")
        activation.type(R.id.etConfirmPassword, "newpass1")
        activation.tap(R.id.btnChangePassword)
        waitFor { shadowOf(activation).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, nextStarted(activation)!!.component!!.className)
        assertEquals("newpass1", api.read { it.byMobile(SARA)!!.password })
        assertEquals("sara", login(SARA, "newpass1").username)
    }

    @Test
    fun `errors - invalid number, unknown number, missing, short and wrong code`() {
        val forgot = launch(ForgotPasswordActivity::class.java)
        // "777" fails the phone number check, so no code is issued for it.
        forgot.type(R.id.etMobile, "777")
        forgot.tap(R.id.btnSend)
        assertTrue(waitForText(forgot, s(R.string.invalid_phone_number)))
        assertNull(api.lastCode("777"))
        forgot.type(R.id.etMobile, "+12015550099")
        forgot.tap(R.id.btnSend)
        assertTrue(waitForText(forgot, "No account has this mobile number"))
        assertNull(nextStarted(forgot))

        val activation = activationScreen()
        // An empty code gets the missing-code message.
        activation.tap(R.id.btnVerify)
        assertTrue(waitForText(activation, s(R.string.please_enter_verification_code)))
        // Three digits fail the six-digit length check.
        activation.type(R.id.activationCode, "123")
        activation.tap(R.id.btnVerify)
        assertTrue(waitForText(activation, s(R.string.verification_code_should_be_six_number)))
        activation.type(R.id.activationCode, "000000")
        activation.tap(R.id.btnVerify)
        assertTrue(waitForText(activation, "The code is wrong"))
        assertTrue(activation.findViewById<View>(R.id.codeLayout).isShown)
    }

    @Test
    fun `new password checks run in order - missing, length, confirm, match`() {
        fun error(password: String, confirm: String) = runBlocking {
            // Runs the processor directly with an empty UserToken and returns the first error
            // message.
            ResetPasswordProcessor(AuthenticationRepo(), prefs, UserToken(), ResetPasswordRequest(password, confirm), app)
                .execute().errorResponse.message
        }
        // Each pair gets one check further than the last: "12345" has five characters and fails
        // the length check before the confirmation is looked at; "newpass1" passes it, so the
        // empty confirmation fails next; then the mismatch.
        assertEquals(s(R.string.missing_password), error("", ""))
        assertEquals(s(R.string.password_should_be_more_than_six_characters), error("12345", ""))
        assertEquals(s(R.string.missing_confirm_password), error("newpass1", ""))
        assertEquals(s(R.string.password_not_matched), error("newpass1", "newpass2"))
    }
}

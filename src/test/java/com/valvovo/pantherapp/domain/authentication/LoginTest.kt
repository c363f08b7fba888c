package com.valvovo.pantherapp.domain.authentication

import android.view.View
import android.widget.EditText
import com.valvovo.pantherapp.AppTest
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.authentication.login.LoginActivity
import com.valvovo.pantherapp.domain.authentication.login.LoginProcessor
import com.valvovo.pantherapp.domain.authentication.login.LoginRequest
import com.valvovo.pantherapp.domain.authentication.verification.VerificationActivity
import com.valvovo.pantherapp.domain.browsing.main.MainActivity
import com.valvovo.pantherapp.domain.trends.TrendsActivity
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {

    /** Types the number and password into the login screen, taps login and gives the screen it opens. */
    private fun loginAs(mobile: String, password: String = PASSWORD): String? {
        // Launches a fresh login screen on each call, so earlier input never carries over.
        val login = launch(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.etMobile).setText(mobile)
        login.findViewById<EditText>(R.id.etPassword).setText(password)
        login.findViewById<View>(R.id.btnLogin).performClick()
        // waitFor gives up after ten seconds; nextStarted is then null and the helper returns
        // null.
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        // nextStarted consumes the started intent, while peek in the wait above leaves it in
        // place.
        return nextStarted(login)?.component?.className
    }

    @Test
    fun `the app opens on login`() {
        // The launcher intent comes from the manifest, so this checks which activity is the entry
        // point.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)
        val login = launch(LoginActivity::class.java, launch)
        assertTrue(login.findViewById<android.view.View>(R.id.btnLogin).isShown)
    }

    @Test
    fun `login with an active channel that has trends opens home`() {
        assertEquals(MainActivity::class.java.name, loginAs(SARA))
        assertEquals("sara", prefs.currentUser().username)
    }

    @Test
    fun `login routes inactive to verification, active without trends to trends`() {
        // Seeded users are changed before logging in: OMAR has no selected trends and LINA is
        // inactive.
        api.read { it.byMobile(OMAR)!!.selectedTrends = false; it.byMobile(LINA)!!.active = false }
        assertEquals(TrendsActivity::class.java.name, loginAs(OMAR))
        // Inactive goes to verification even though LINA has trends; verifying then goes home.
        assertEquals(VerificationActivity::class.java.name, loginAs(LINA))
        val verification = launch(VerificationActivity::class.java)
        verification.findViewById<EditText>(R.id.verificationCode).setText(api.lastCode(LINA))
        verification.findViewById<View>(R.id.btnVerify).performClick()
        waitFor { shadowOf(verification).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, nextStarted(verification)!!.component!!.className)
        assertTrue(prefs.isLoggedIn())
        assertTrue(api.read { it.byMobile(LINA)!!.active })
    }

    @Test
    fun `login errors - invalid number, missing password, wrong password`() {
        val login = launch(LoginActivity::class.java)
        val mobile = login.findViewById<EditText>(R.id.etMobile)
        val password = login.findViewById<EditText>(R.id.etPassword)
        val button = login.findViewById<View>(R.id.btnLogin)
        // "12345" is rejected as an invalid phone number before any login succeeds.
        mobile.setText("12345")
        password.setText(PASSWORD)
        button.performClick()
        assertTrue(waitForText(login, app.getString(R.string.invalid_phone_number)))
        // No issued tokens means no login succeeded.
        assertTrue(api.read { it.tokens.isEmpty() })
        mobile.setText(SARA)
        // A password of only a space counts as missing.
        password.setText(" ")
        button.performClick()
        assertTrue(waitForText(login, app.getString(R.string.missing_password)))
        password.setText("wrong-pass")
        button.performClick()
        assertTrue(waitForText(login, "Wrong mobile number or password"))
        // None of the three failed attempts started a screen.
        assertNull(nextStarted(login))
        // The mobile is checked before the password.
        val outcome = runBlocking { LoginProcessor(AuthenticationRepo(), prefs, LoginRequest("", ""), app).execute() }
        assertEquals(app.getString(R.string.missing_mobile), outcome.errorResponse.message)
    }
}

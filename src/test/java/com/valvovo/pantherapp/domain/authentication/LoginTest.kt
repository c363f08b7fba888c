package com.valvovo.pantherapp.domain.authentication

import com.valvovo.pantherapp.AppTest
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.authentication.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginTest : AppTest() {

    @Test
    fun `J1 the app opens on login`() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)
        val login = launch(LoginActivity::class.java, launch)
        assertTrue(login.findViewById<android.view.View>(R.id.btnLogin).isShown)
    }
}

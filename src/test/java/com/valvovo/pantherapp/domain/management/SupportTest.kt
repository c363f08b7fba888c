/*
 * Checks the contact-us form and the terms screen against the test API. The contact test first
 * sends a blank message and expects a prompt with nothing stored, then sends a padded message and
 * expects it to be stored trimmed, with the field cleared.
 */
package com.valvovo.pantherapp.domain.management

import android.view.View
import android.widget.EditText
import com.valvovo.pantherapp.AppTest
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.management.support.ContactUsActivity
import com.valvovo.pantherapp.domain.management.terms.TermsAndConditionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SupportTest : AppTest() {

    @Test
    fun `contact us needs a message, then the server keeps it`() {
        login()
        val screen = launch(ContactUsActivity::class.java)
        val message = screen.findViewById<EditText>(R.id.etMessage)
        // A single space has to count as empty, so the check trims before testing for content.
        message.setText(" ")
        screen.findViewById<View>(R.id.btnContactUS).performClick()
        assertTrue(waitForText(screen, "Please enter your message"))
        // Validation stops the request before it is sent, so the server holds no contact at all.
        assertTrue(api.read { it.contacts.isEmpty() })

        message.setText("  The upload button is hard to find.  ")
        screen.findViewById<View>(R.id.btnContactUS).performClick()
        assertTrue(waitForText(screen, "Your message was sent successfully"))
        // After a successful send the field is cleared.
        assertEquals("", message.text.toString())
        // single() also checks that exactly one contact was stored, with the surrounding spaces
        // trimmed.
        assertEquals("The upload button is hard to find.", api.read { it.contacts.single().message })
    }

    @Test
    fun `terms and conditions show the server's text`() {
        // The terms text is read from the server first, so the test expects whatever text the
        // server holds.
        val terms = api.read { it.terms }
        val screen = launch(TermsAndConditionsActivity::class.java)
        assertTrue(waitForText(screen, terms))
    }
}

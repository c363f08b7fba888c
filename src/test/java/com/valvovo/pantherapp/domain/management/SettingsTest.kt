/*
 * Tests SettingsActivity in two parts. First, each row opens its own screen, and logging out
 * clears the stored user and starts login in a new task. Second, the two notification switches
 * load from the server and save on each click. The last part checks the effect on the server: once
 * likes are off, a like from another user adds no like notice.
 */
package com.valvovo.pantherapp.domain.management

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.valvovo.pantherapp.AppTest
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.authentication.info.PersonalInfoActivity
import com.valvovo.pantherapp.domain.authentication.login.LoginActivity
import com.valvovo.pantherapp.domain.management.balance.AccountBalanceActivity
import com.valvovo.pantherapp.domain.management.mysubscription.MySubscriptionActivity
import com.valvovo.pantherapp.domain.management.settings.SettingsActivity
import com.valvovo.pantherapp.domain.management.support.ContactUsActivity
import com.valvovo.pantherapp.domain.management.terms.TermsAndConditionsActivity
import com.valvovo.pantherapp.domain.trends.TrendsActivity
import com.valvovo.pantherapp.network.repos.VideosRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SettingsTest : AppTest() {

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun likes(screen: Activity) = screen.findViewById<SwitchCompat>(R.id.switchLikesNotifications)

    private fun comments(screen: Activity) = screen.findViewById<SwitchCompat>(R.id.switchCommentsNotifications)

    private fun sara() = api.read { it.byMobile(SARA)!! }

    @Test
    fun `each settings row opens its screen and log out clears the user and the task`() {
        login()
        val settings = launch(SettingsActivity::class.java)
        // Each click is checked straight away, so each start is taken before the next row is
        // clicked.
        mapOf(
            R.id.tvPersonalInfo to PersonalInfoActivity::class.java,
            R.id.tvMySubscription to MySubscriptionActivity::class.java,
            R.id.tvAccountBalance to AccountBalanceActivity::class.java,
            R.id.tvMyTrends to TrendsActivity::class.java,
            R.id.tvContactUs to ContactUsActivity::class.java,
            R.id.tvTermsAndConditions to TermsAndConditionsActivity::class.java
        ).forEach { (row, screen) ->
            settings.click(row)
            assertEquals(screen.name, nextStarted(settings)?.component?.className)
        }

        settings.click(R.id.tvLogout)
        val next = nextStarted(settings)!!
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // Both flags must be set, so login starts in a new task with the old screens cleared.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 && next.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertFalse(prefs.isLoggedIn())
        // After logout, the stored user no longer holds the old id or token.
        assertEquals(0L, prefs.currentUser().id)
        assertEquals("", prefs.currentUser().token.access_token)
    }

    @Test
    fun `notification switches load from the server, save on click, and likes off stops like notices`() {
        // Comments are turned off on the server before login, so the screen must load that value
        // rather than show a default.
        api.read { it.byMobile(SARA)!!.notifyComments = false }
        login()
        val settings = launch(SettingsActivity::class.java)
        // Likes becoming checked shows the loaded settings have arrived.
        assertTrue(waitFor { likes(settings).isChecked })
        assertFalse(comments(settings).isChecked)
        // Showing the loaded values saves nothing.
        idle()
        assertFalse(texts(settings).any { it.contains("Settings updated successfully") })

        comments(settings).performClick()
        assertTrue(waitForText(settings, "Settings updated successfully"))
        // One click saves both settings, not only the one that changed.
        assertTrue(sara().notifyComments && sara().notifyLikes)

        likes(settings).performClick()
        // Polled on the server, since this click is not checked by a message.
        assertTrue(waitFor { !sara().notifyLikes })
        assertTrue(sara().notifyComments)

        // Logging in as OMAR replaces SARA as the current user.
        val omar = login(OMAR)
        // Picks a SARA video that OMAR has not liked, so the like is a new one.
        val video = api.read { store -> store.videos.first { it.ownerId == sara().id && omar.id !in it.likes } }
        assertTrue(runBlocking { VideosRepo().like(omar.token, "en", video.id) }.isRequestSuccess)
        // The like is stored, yet no notice with the key like is created, because SARA turned
        // likes off.
        assertTrue(api.read { store -> omar.id in video.likes && store.notices.none { it.key == "like" } })
    }
}

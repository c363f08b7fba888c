/*
 * Checks the trend chooser in both of its entry paths: onboarding, where saving moves on to
 * subscription, and settings, where saving toggles the user's trends and returns. chooseAndSave
 * waits for the six chips and taps the named ones. It then saves, waits for either exit and
 * returns the server's trend names for the user as a set, so order does not matter.
 */
package com.valvovo.pantherapp.domain.trends

import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.valvovo.pantherapp.AppTest
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.management.settings.SettingsActivity
import com.valvovo.pantherapp.domain.management.subscription.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class TrendsTest : AppTest() {

    /** Taps the named chips, saves, and gives the names of the trends the stand-in then holds for the user. */
    private fun chooseAndSave(screen: TrendsActivity, mobile: String, vararg names: String): Set<String> {
        val chips = screen.findViewById<ChipGroup>(R.id.chipGroup)
        // The chips arrive asynchronously, so tapping before all six exist would miss some.
        assertTrue(waitFor { chips.childCount == 6 })
        (0 until chips.childCount).map { chips.getChildAt(it) as Chip }
            .filter { it.text in names }.forEach { it.performClick() }
        screen.findViewById<View>(R.id.btnSave).performClick()
        // The settings path finishes the screen while onboarding starts another activity, so the
        // wait accepts either one.
        waitFor { screen.isFinishing || shadowOf(screen).peekNextStartedActivity() != null }
        // Maps the user's tag ids to names through the server's tag table.
        return api.read { s -> s.byMobile(mobile)!!.tags.map { s.tag(it)!!.name }.toSet() }
    }

    @Test
    fun `chosen trends are saved, then subscription opens`() {
        // Clears OMAR's trends and the selected flag on the server so that the screen behaves as
        // in onboarding and starts from no chips.
        api.read { it.byMobile(OMAR)!!.apply { selectedTrends = false; tags.clear() } }
        login(OMAR)
        val screen = launch(TrendsActivity::class.java)
        assertEquals(setOf("Sports", "Music"), chooseAndSave(screen, OMAR, "Sports", "Music"))
        assertEquals(SubscriptionActivity::class.java.name, nextStarted(screen)!!.component!!.className)
        // Both the locally saved user and the server must record that trends were chosen.
        assertTrue(prefs.currentUser().is_selected_trends)
        assertTrue(api.read { it.byMobile(OMAR)!!.selectedTrends })
    }

    @Test
    fun `trends opened from settings toggle the chosen ones and go back to settings`() {
        login(SARA)
        val settings = launch(SettingsActivity::class.java)
        settings.findViewById<View>(R.id.tvMyTrends).performClick()
        // Building with the intent that settings started gives the trends screen the extras that
        // mark it as opened from settings.
        val trends = Robolectric.buildActivity(TrendsActivity::class.java, nextStarted(settings)!!).setup()
        val screen = trends.get()
        // Coming back to the front loads the trends again; their chips show once.
        trends.pause().resume()
        idle()
        // SARA has Music and Travel: tapping Music drops it, tapping Cooking adds it.
        assertEquals(setOf("Travel", "Cooking"), chooseAndSave(screen, SARA, "Music", "Cooking"))
        // From settings the screen only finishes: it starts nothing new and leaves settings open
        // underneath.
        assertTrue(screen.isFinishing)
        assertNull(nextStarted(screen))
        assertFalse(settings.isFinishing)
    }
}

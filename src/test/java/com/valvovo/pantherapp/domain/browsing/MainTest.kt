/*
 * Checks the bottom navigation of MainActivity: each tab shows its fragment and toolbar title, a
 * first back press returns to the home tab, and a second one finishes the activity. After each
 * click or back press the main looper is idled, so pending fragment transactions are applied
 * before the container and the title are read.
 */
package com.valvovo.pantherapp.domain.browsing

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvovo.pantherapp.AppTest
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.browsing.main.MainActivity
import com.valvovo.pantherapp.domain.browsing.notifications.NotificationsFragment
import com.valvovo.pantherapp.domain.browsing.stories.StoriesFragment
import com.valvovo.pantherapp.domain.videos.home.HomeFragment
import com.valvovo.pantherapp.domain.videos.listing.VideosFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainTest : AppTest() {

    @Test
    fun `main tabs show home, videos, notifications, stories, and back returns home`() {
        login(SARA)
        val main = launch(MainActivity::class.java)
        val navigation = main.findViewById<BottomNavigationView>(R.id.navigation)
        // Returns the toolbar title paired with the class of the fragment in the container, or
        // null for the class when the container is empty. Idling first makes sure queued fragment
        // changes are done.
        fun shown(): Pair<String, Class<out Fragment>?> {
            shadowOf(Looper.getMainLooper()).idle()
            val title = main.findViewById<TextView>(R.id.tvToolbarTitle).text.toString()
            return title to main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.javaClass
        }
        assertEquals("Home" to HomeFragment::class.java, shown())
        listOf(
            R.id.navigation_videos to ("Videos" to VideosFragment::class.java),
            R.id.navigation_notification to ("Notifications" to NotificationsFragment::class.java),
            R.id.navigation_stories to ("Stories" to StoriesFragment::class.java)
        ).forEach { (tab, expected) ->
            main.findViewById<View>(tab).performClick()
            assertEquals(expected, shown())
            assertEquals(tab, navigation.selectedItemId)
        }
        // Back from a tab other than home returns to home rather than finishing.
        main.onBackPressed()
        assertEquals("Home" to HomeFragment::class.java, shown())
        assertEquals(R.id.navigation_home, navigation.selectedItemId)
        assertFalse(main.isFinishing)
        // A second back, now from home, finishes the activity.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}

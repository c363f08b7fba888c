/*
 * Checks that the notifications tab lists what another user did to SARA, and that tapping a row
 * opens the related video only for a like. OMAR subscribes, then follows SARA and likes one of her
 * videos through the repos directly. The notices therefore exist on the server before SARA logs in
 * and opens the tab.
 */
package com.valvovo.pantherapp.domain.browsing

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvovo.pantherapp.AppTest
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.browsing.main.MainActivity
import com.valvovo.pantherapp.domain.videos.details.VideoDetailsActivity
import com.valvovo.pantherapp.network.repos.UsersRepo
import com.valvovo.pantherapp.network.repos.VideosRepo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** A tall screen, so that every row of the short seeded lists is laid out. */
@Config(qualifiers = "h2000dp")
class NotificationsTest : AppTest() {

    @Test
    fun `notifications show what others did, a like opens its video and a follow opens nothing`() {
        val omar = subscribe(OMAR)
        val walk = api.read { s -> s.videos.first { it.title == "City Walk" }.id }
        runBlocking {
            // Both calls must succeed, or the list would not reach the two rows expected below.
            assertTrue(UsersRepo().followUser(omar.token, "en", api.userId(SARA)!!).isRequestSuccess)
            assertTrue(VideosRepo().like(omar.token, "en", walk).isRequestSuccess)
        }
        login(SARA)
        val main = launch(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_notification
        idle()
        val list = main.findViewById<RecyclerView>(R.id.notificationRecycler)
        // Polls until both rows are laid out, since the list fills when the server answers.
        assertTrue(waitFor { list.childCount == 2 })
        assertEquals(listOf("Omar Khaled liked your video \"City Walk\"", "Omar Khaled started following you"),
            (0..1).map { texts(list.getChildAt(it)).first() })

        // Drains every start left over from subscribe, so the null check below sees only what the
        // row click started.
        while (nextStarted(main) != null) Unit // what subscribe started
        list.getChildAt(1).performClick()
        assertNull(nextStarted(main))
        list.getChildAt(0).performClick()
        val next = nextStarted(main)!!
        assertEquals(VideoDetailsActivity::class.java.name, next.component!!.className)
        // The video id travels as a long extra named data; 0 comes back only when the extra is
        // missing.
        assertEquals(walk, next.getLongExtra("data", 0))
    }
}

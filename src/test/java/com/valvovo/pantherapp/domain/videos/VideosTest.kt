/*
 * Checks the Videos tab of the main screen: its list of videos from channels the user follows, the
 * screens that a video row and its owner image open, and the add-video button. videosTab()
 * launches main and switches the bottom navigation to the videos tab. row() waits for a child with
 * the given text, and assertOpened checks the next started activity and, if given, its "data" id.
 * The add-video target depends on whether the user is subscribed.
 */
package com.valvovo.pantherapp.domain.videos

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvovo.pantherapp.AppTest
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.browsing.main.MainActivity
import com.valvovo.pantherapp.domain.channels.details.ChannelDetailsActivity
import com.valvovo.pantherapp.domain.management.subscription.SubscriptionActivity
import com.valvovo.pantherapp.domain.videos.adding.AddVideoActivity
import com.valvovo.pantherapp.domain.videos.details.VideoDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.annotation.Config

/** A tall screen, so that every row of the short seeded lists is laid out. */
@Config(qualifiers = "h2000dp")
class VideosTest : AppTest() {

    private fun videosTab(): MainActivity = launch(MainActivity::class.java).also {
        // Setting the selected item switches the tab through the navigation listener, and idle()
        // lets the tab's data load.
        it.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_videos
        idle()
    }

    private fun row(list: RecyclerView, text: String): View {
        waitFor { (0 until list.childCount).any { texts(list.getChildAt(it)).contains(text) } }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }
    }

    private fun assertOpened(activity: Activity, type: Class<*>, id: Long? = null) {
        val next = nextStarted(activity)!!
        assertEquals(type.name, next.component!!.className)
        // The id is compared only when one is expected, with 0 as the default when the extra is
        // missing.
        if (id != null) assertEquals(id, next.getLongExtra("data", 0))
    }

    @Test
    fun `videos tab lists my followings' videos and opens a video and its channel`() {
        login(SARA)
        val main = videosTab()
        val list = main.findViewById<RecyclerView>(R.id.videoRecycler)
        row(list, "Quick Pasta")
        row(list, "Street Football").performClick()
        val football = api.read { s -> s.videos.first { it.title == "Street Football" }.id }
        assertOpened(main, VideoDetailsActivity::class.java, football)
        row(list, "Street Football").findViewById<View>(R.id.userImage).performClick()
        // Street Football belongs to OMAR, whom SARA follows, so its owner image opens his
        // channel.
        assertOpened(main, ChannelDetailsActivity::class.java, api.userId(OMAR))
        // Videos by LINA, whom SARA does not follow, and by SARA herself must not appear here.
        assertFalse(texts(list).any { it == "Beach Day" || it == "City Walk" })
    }

    @Test
    fun `add video opens the subscription page for a non-subscriber and add video for a subscriber`() {
        login(SARA)
        var main = videosTab()
        main.findViewById<View>(R.id.addVideo).performClick()
        // Without a subscription, add video leads to the subscription page.
        assertOpened(main, SubscriptionActivity::class.java)

        subscribe(SARA)
        // A fresh main screen after subscribing, so it sees the new subscription.
        main = videosTab()
        main.findViewById<View>(R.id.addVideo).performClick()
        assertOpened(main, AddVideoActivity::class.java)
    }
}

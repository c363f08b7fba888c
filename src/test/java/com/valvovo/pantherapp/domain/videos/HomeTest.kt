/*
 * Checks the home feed, which lists videos grouped by trend in nested lists, and the screens its
 * taps open. row() waits until a child view of a list shows the text and returns the first such
 * child, and opened() checks the class of the next started activity and, if given, its "data"
 * extra. Tapping a video opens its details. Tapping the owner image opens that channel, or the
 * user's own profile for their own videos, and "show all" opens every video of a trend.
 */
package com.valvovo.pantherapp.domain.videos

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.pantherapp.AppTest
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.browsing.main.MainActivity
import com.valvovo.pantherapp.domain.channels.details.ChannelDetailsActivity
import com.valvovo.pantherapp.domain.channels.details.MyProfileActivity
import com.valvovo.pantherapp.domain.videos.all.ShowAllActivity
import com.valvovo.pantherapp.domain.videos.details.VideoDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** A tall screen, so that every row of the short seeded lists is laid out. */
@Config(qualifiers = "h2000dp")
class HomeTest : AppTest() {

    /**
     * The id of the first seeded video with this title; it throws if none matches.
     */
    private fun id(title: String) = api.read { s -> s.videos.first { it.title == title }.id }

    /** The row of the list whose texts hold [text], once the list shows it. */
    private fun row(list: RecyclerView, text: String): View {
        // Rows bind asynchronously, so this waits for the text before it searches; if the wait
        // gives up, first throws.
        waitFor { (0 until list.childCount).any { texts(list.getChildAt(it)).contains(text) } }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }
    }

    private fun opened(activity: android.app.Activity, type: Class<*>, extra: Any? = null): Intent {
        val next = nextStarted(activity)!!
        assertEquals(type.name, next.component!!.className)
        // Compares the "data" extra only when one is expected, so screens opened without it can
        // still be checked.
        if (extra != null) assertEquals(extra, next.extras!!.get("data"))
        return next
    }

    @Test
    fun `home lists videos by trend and opens a video, a channel and show all`() {
        login(SARA)
        val main = launch(MainActivity::class.java)
        val feed = main.findViewById<RecyclerView>(R.id.recycler)
        val travel = row(feed, "Travel")
        assertTrue(texts(row(feed, "Music")).contains("Morning Jam"))
        // Each trend row holds its own horizontal list of videos.
        val videos = travel.findViewById<RecyclerView>(R.id.videoRecycler)

        row(videos, "Beach Day").performClick()
        opened(main, VideoDetailsActivity::class.java, id("Beach Day"))
        // Beach Day belongs to LINA, so its owner image should open her channel with her user id.
        row(videos, "Beach Day").findViewById<View>(R.id.userImage).performClick()
        opened(main, ChannelDetailsActivity::class.java, api.userId(LINA))
        // City Walk is the logged-in user's own video, so its owner image opens MyProfile.
        row(videos, "City Walk").findViewById<View>(R.id.userImage).performClick()
        opened(main, MyProfileActivity::class.java)
        main.findViewById<View>(R.id.userImage).performClick()
        opened(main, MyProfileActivity::class.java)

        travel.findViewById<View>(R.id.showAll).performClick()
        val travelId = api.read { s -> s.tags.first { it.name == "Travel" }.id }
        // Launches ShowAll with the exact intent the feed started, so it gets the Travel tag id.
        val all = launch(ShowAllActivity::class.java, opened(main, ShowAllActivity::class.java, travelId))
        assertTrue(texts(all).contains("Travel"))
        val list = all.findViewById<RecyclerView>(R.id.videoRecycler)
        row(list, "City Walk")
        // The Travel list must hold exactly two videos.
        assertEquals(2, list.childCount)
        row(list, "Beach Day").performClick()
        opened(all, VideoDetailsActivity::class.java, id("Beach Day"))
        row(list, "Beach Day").findViewById<View>(R.id.userImage).performClick()
        opened(all, ChannelDetailsActivity::class.java, api.userId(LINA))
        row(list, "City Walk").findViewById<View>(R.id.userImage).performClick()
        opened(all, MyProfileActivity::class.java)
    }
}

/*
 * Tests the channel screens: another user's channel with its counts, videos, followers and
 * followings, the user's own profile with deleting a video, and several deletes sent at once. The
 * helper opened takes the next started intent and checks its target class, plus its data id when
 * one is given. It returns the intent, so a test can launch that screen with the same extras. Each
 * list check polls until the expected row count is laid out before reading texts or clicking rows.
 */
package com.valvovo.pantherapp.domain.channels

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.valvovo.pantherapp.AppTest
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.channels.details.ChannelDetailsActivity
import com.valvovo.pantherapp.domain.channels.details.MyProfileActivity
import com.valvovo.pantherapp.domain.channels.followers.FollowersActivity
import com.valvovo.pantherapp.domain.channels.followings.FollowingsActivity
import com.valvovo.pantherapp.domain.management.settings.SettingsActivity
import com.valvovo.pantherapp.domain.videos.details.VideoDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A tall screen, so that every row of the short seeded lists is laid out. */
@Config(qualifiers = "h2000dp")
class ChannelsTest : AppTest() {

    /**
     * Pass id only when the started screen gets an id in data; when it is null the extra is not
     * checked.
     */
    private fun opened(activity: Activity, type: Class<*>, id: Long? = null): Intent {
        val next = nextStarted(activity)!!
        assertEquals(type.name, next.component!!.className)
        if (id != null) assertEquals(id, next.getLongExtra("data", 0))
        return next
    }

    /**
     * Only rows currently laid out are returned, so a row's position here need not match its
     * adapter position.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    @Test
    fun `channel details show the channel and open its videos, followers and followings`() {
        login(SARA)
        val omar = api.userId(OMAR)!!
        // The channel's user id goes in the data extra, the same key the other screens use.
        val channel = launch(ChannelDetailsActivity::class.java,
            Intent(app, ChannelDetailsActivity::class.java).putExtra("data", omar))
        val videos = channel.findViewById<RecyclerView>(R.id.recyclerMyVideos)
        assertTrue(waitFor { videos.childCount == 2 })
        assertTrue(texts(channel).containsAll(listOf("Street Football", "Quick Pasta")))
        assertEquals("Omar Khaled", channel.findViewById<CollapsingToolbarLayout>(R.id.toolbarTitle).title)
        // The expected views are summed from the store over every video OMAR owns, so the count
        // must match the server rather than a fixed value.
        val views = api.read { s -> s.videos.filter { it.ownerId == omar }.sumOf { it.views } }
        val counts = listOf(R.id.followersCount, R.id.followingCount, R.id.viewsCount)
        // Expects one follower, one following and the summed views, read from the three count
        // views in that order.
        assertEquals(listOf("1", "1", "$views"), counts.map { channel.findViewById<TextView>(it).text.toString() })
        // The row is found by its text, not its position, so the test does not depend on row
        // order.
        rows(videos).first { texts(it).contains("Quick Pasta") }.performClick()
        val pasta = api.read { s -> s.videos.first { it.title == "Quick Pasta" }.id }
        opened(channel, VideoDetailsActivity::class.java, pasta)

        channel.findViewById<View>(R.id.followersLayout).performClick()
        val followers = launch(FollowersActivity::class.java, opened(channel, FollowersActivity::class.java, omar))
        val followerList = followers.findViewById<RecyclerView>(R.id.usersRecycler)
        assertTrue(waitFor { followerList.childCount == 1 })
        assertTrue(texts(followerList).contains("Sara Adams"))
        followerList.getChildAt(0).performClick()
        // Tapping SARA, the logged-in user, opens her own profile rather than channel details.
        opened(followers, MyProfileActivity::class.java)

        channel.findViewById<View>(R.id.followingLayout).performClick()
        val followings = launch(FollowingsActivity::class.java, opened(channel, FollowingsActivity::class.java, omar))
        val followingList = followings.findViewById<RecyclerView>(R.id.usersRecycler)
        assertTrue(waitFor { followingList.childCount == 1 })
        assertTrue(texts(followingList).contains("Lina Park"))
        followingList.getChildAt(0).performClick()
        // Any other user in the list opens channel details with that user's id.
        opened(followings, ChannelDetailsActivity::class.java, api.userId(LINA))
    }

    @Test
    fun `my profile lists my videos, deletes one and opens settings`() {
        // login returns the user, whose id the followers screen must receive.
        val me = login(SARA)
        val profile = launch(MyProfileActivity::class.java)
        val videos = profile.findViewById<RecyclerView>(R.id.recyclerMyVideos)
        assertTrue(waitFor { videos.childCount == 2 })
        profile.findViewById<View>(R.id.followersLayout).performClick()
        opened(profile, FollowersActivity::class.java, me.id)
        profile.findViewById<View>(R.id.settingsIcon).performClick()
        opened(profile, SettingsActivity::class.java)

        // Presses the delete button inside the City Walk row only.
        rows(videos).first { texts(it).contains("City Walk") }.findViewById<View>(R.id.btnDelete).performClick()
        assertTrue(waitFor { videos.childCount == 1 })
        assertFalse(texts(videos).contains("City Walk"))
        assertTrue(texts(videos).contains("Morning Jam"))
        // On the server, only the other video remains.
        assertEquals(listOf("Morning Jam"), api.read { s -> s.videos.filter { it.ownerId == me.id }.map { it.title } })
    }

    @Test
    fun `deleting several videos before the server answers removes each of them`() {
        val me = login(LINA)
        val profile = launch(MyProfileActivity::class.java)
        val videos = profile.findViewById<RecyclerView>(R.id.recyclerMyVideos)
        assertTrue(waitFor { videos.childCount == 3 })
        // Clicks every delete button without waiting, so all three requests are pending at once;
        // each must still remove its own row.
        rows(videos).forEach { it.findViewById<View>(R.id.btnDelete).performClick() }
        assertTrue(waitFor { videos.childCount == 0 })
        assertEquals(0, api.read { s -> s.videos.count { it.ownerId == me.id } })
        // No progress dialog is left up once every answer is in.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }
}

/*
 * Checks the video details screen: liking and unliking, following with package limits, related
 * videos, channel links and the comments dialog. details() launches the screen with the video id
 * in the "data" extra and waits for the title. opened() waits for the next started activity and
 * checks its class. Server state is read through api.read to confirm that each action reached it.
 */
package com.valvovo.pantherapp.domain.videos

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.pantherapp.AppTest
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.channels.details.ChannelDetailsActivity
import com.valvovo.pantherapp.domain.channels.details.MyProfileActivity
import com.valvovo.pantherapp.domain.comments.CommentsActivity
import com.valvovo.pantherapp.domain.management.subscription.SubscriptionActivity
import com.valvovo.pantherapp.domain.videos.details.VideoDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A tall screen, so that every row of the short seeded lists is laid out. */
@Config(qualifiers = "h2000dp")
class VideoDetailsTest : AppTest() {

    private fun id(title: String) = api.read { s -> s.videos.first { it.title == title }.id }

    /**
     * Opens details for the first seeded video with this title, and it waits for the title so the
     * data is known to be loaded.
     */
    private fun details(title: String): VideoDetailsActivity {
        val screen = launch(VideoDetailsActivity::class.java,
            Intent(app, VideoDetailsActivity::class.java).putExtra("data", id(title)))
        assertTrue(waitForText(screen, title))
        return screen
    }

    private fun opened(activity: Activity, type: Class<*>): Intent {
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val next = nextStarted(activity)!!
        assertEquals(type.name, next.component!!.className)
        return next
    }

    /**
     * Whether the server records the first user as following the second, looked up by their ids.
     */
    private fun follows(who: String, whom: String) = api.read { it.isFollowing(api.userId(who)!!, api.userId(whom)!!) }

    @Test
    fun `like and unlike change the icon and reach the stand-in`() {
        login(SARA)
        val screen = details("Beach Day")
        val like = screen.findViewById<ImageView>(R.id.likeAction)
        // The resource id the like icon was created from, which is how the icon state is compared.
        fun icon() = shadowOf(like.drawable).createdFromResId
        fun liked() = api.read { s -> api.userId(SARA) in s.videos.first { it.title == "Beach Day" }.likes }
        assertEquals(R.drawable.ic_unliked, icon())

        like.performClick()
        assertTrue(waitFor { icon() == R.drawable.ic_liked })
        assertTrue(liked())

        like.performClick()
        assertTrue(waitFor { icon() == R.drawable.ic_unliked })
        assertFalse(liked())
    }

    @Test
    fun `follow sends a non-subscriber to subscribe, a subscriber follows and unfollows till the package is full`() {
        login(SARA)
        var screen = details("Beach Day")
        val button = { screen.findViewById<TextView>(R.id.followChannel) }
        button().performClick()
        // A non-subscriber is sent to subscription with the isFromMySubscription flag set, and no
        // follow is recorded.
        assertTrue(opened(screen, SubscriptionActivity::class.java).getBooleanExtra("isFromMySubscription", false))
        assertFalse(follows(SARA, LINA))

        subscribe(SARA)
        // A fresh details screen after subscribing, so that it loads the subscribed user.
        screen = details("Beach Day")
        assertEquals("Follow", button().text.toString())
        button().performClick()
        // The button text changes only after the server answers, so it is polled.
        assertTrue(waitFor { button().text == "Unfollow" })
        assertTrue(follows(SARA, LINA))
        button().performClick()
        assertTrue(waitFor { button().text == "Follow" })
        assertFalse(follows(SARA, LINA))

        // The Basic package allows 5 followings: Omar and 4 more fill it.
        api.read { s ->
            repeat(4) { s.follows += api.userId(SARA)!! to s.addUser("u$it", "U $it", "+1201555010$it", PASSWORD).id }
        }
        button().performClick()
        // With five followings already held, the server refuses the sixth, the message shows and
        // the button stays on Follow.
        assertTrue(waitForText(screen, "Your package has no followings left"))
        assertEquals("Follow", button().text.toString())
        assertFalse(follows(SARA, LINA))
    }

    @Test
    fun `similar videos and the channel open from the video, my own channel opens my profile`() {
        login(SARA)
        var screen = details("Beach Day")
        val similar = screen.findViewById<RecyclerView>(R.id.recyclerRelatedVideos)
        // Beach Day has exactly one related video, expected to be City Walk.
        assertTrue(waitFor { similar.childCount == 1 })
        assertTrue(texts(similar).contains("City Walk"))
        similar.getChildAt(0).performClick()
        // The related row opens details with the related video's id in the "data" extra.
        assertEquals(id("City Walk"), opened(screen, VideoDetailsActivity::class.java).getLongExtra("data", 0))
        screen.findViewById<View>(R.id.layoutChannelDetails).performClick()
        assertEquals(api.userId(LINA), opened(screen, ChannelDetailsActivity::class.java).getLongExtra("data", 0))

        screen = details("City Walk")
        screen.findViewById<View>(R.id.layoutChannelDetails).performClick()
        // City Walk is the user's own video, so its channel area opens MyProfile instead of
        // ChannelDetails.
        opened(screen, MyProfileActivity::class.java)
    }

    @Test
    fun `comments screen opens and its add-comment dialog opens and closes`() {
        login(SARA)
        val screen = details("Beach Day")
        screen.findViewById<View>(R.id.showAll).performClick()
        // Launches the comments screen with the intent that details started.
        val comments = launch(CommentsActivity::class.java, opened(screen, CommentsActivity::class.java))
        // Both cancel and comment must close the dialog, and each pass opens a new dialog, which
        // getLatestDialog then returns.
        for (button in listOf(R.id.btnCancel, R.id.btnComment)) {
            comments.findViewById<View>(R.id.btnAddComment).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            dialog.findViewById<View>(button).performClick()
            assertFalse(dialog.isShowing)
        }
    }
}

/*
 * Walks the add-video screen: choosing a trend in a dialog, picking a file through a simulated
 * content picker, entering a title and uploading. The first test checks that the video reaches the
 * server with its title, trend, owner and bytes, and that it then shows in the profile. The second
 * checks the order of validation (trend, then title, then file) and that a failed check sends
 * nothing.
 */
package com.valvovo.pantherapp.domain.videos

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.pantherapp.AppTest
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.channels.details.MyProfileActivity
import com.valvovo.pantherapp.domain.videos.adding.AddVideoActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class AddVideoTest : AppTest() {

    /**
     * Performs a click on the view with this id in the activity.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Finds the EditText with this id in the activity.
     */
    private fun Activity.field(id: Int) = findViewById<EditText>(id)

    /** Opens the trend dialog and taps the row at this position. */
    private fun chooseTrend(screen: AddVideoActivity, position: Int) {
        screen.click(R.id.etVideoTrend)
        // The dialog opens asynchronously, so its reference is polled until it is showing.
        assertTrue(waitFor { screen.chooseTrendDialog?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        // As wide as the screen, so that the trend names can be read.
        assertEquals(screen.window.decorView.width, dialog.window!!.decorView.width)
        val rows = dialog.findViewById<RecyclerView>(R.id.trendsRecycler)
        // Rows of the dialog's list are laid out later, and clicking needs the view holder at that
        // position.
        assertTrue(waitFor { rows.findViewHolderForAdapterPosition(position) != null })
        rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun `a subscriber adds a video with trend, file and title, then it is in my profile`() {
        subscribe()
        val screen = launch(AddVideoActivity::class.java)
        // Position 1 is expected to be Music in the seeded trend order.
        chooseTrend(screen, 1)
        assertEquals("Music", screen.field(R.id.etVideoTrend).text.toString())

        // The storage permission is granted before the tap, so the screen opens the picker instead
        // of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        screen.click(R.id.etVideoFile)
        val pick = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        val bytes = "a short clip".toByteArray()
        val uri = Uri.parse("content://com.example.videos/picked/clip.mp4")
        // Registering the bytes for this URI lets the app read the same content when it uploads.
        shadowOf(app.contentResolver).registerInputStream(uri, bytes.inputStream())
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Intent().setData(uri))
        // The field shows the last path segment of the picked URI.
        assertEquals("clip.mp4", screen.field(R.id.etVideoFile).text.toString())

        screen.field(R.id.etVideoTitle).setText("Evening Song")
        screen.click(R.id.btnUpload)
        assertTrue(waitForText(screen, "Your video was uploaded successfully"))
        // Advances the main looper by 1.5 seconds so that a delayed finish after the success
        // message can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertTrue(screen.isFinishing)
        api.read { store ->
            val video = store.videos.last()
            assertEquals(listOf("Evening Song", "Music", store.byMobile(SARA)!!.id),
                listOf(video.title, store.tag(video.tagId)!!.name, video.ownerId))
            // The stored file path ends in the media key, and the stored bytes must equal what the
            // picker provided.
            assertArrayEquals(bytes, store.media[video.file.substringAfterLast('/')]!!.bytes)
        }

        val profile = launch(MyProfileActivity::class.java)
        assertTrue(waitForText(profile, "Evening Song"))
    }

    @Test
    fun `add video checks trend, then title, then file, before sending anything`() {
        login()
        // The video count before the test, compared at the end to prove that no failed check
        // reached the server.
        val videos = api.read { it.videos.size }
        val screen = launch(AddVideoActivity::class.java)
        screen.field(R.id.etVideoTitle).setText("Evening Song")
        screen.click(R.id.btnUpload)
        assertTrue(waitForText(screen, "Please choose a trend"))

        chooseTrend(screen, 0)
        // A blank title with a chosen trend must fail on the title.
        screen.field(R.id.etVideoTitle).setText(" ")
        screen.click(R.id.btnUpload)
        assertTrue(waitForText(screen, "Please enter the video title"))

        // A second screen with trend and title set but no file picked isolates the file check.
        val next = launch(AddVideoActivity::class.java)
        chooseTrend(next, 0)
        next.field(R.id.etVideoTitle).setText("Evening Song")
        next.click(R.id.btnUpload)
        assertTrue(waitForText(next, "Please choose a video file"))
        assertFalse(screen.isFinishing || next.isFinishing)
        assertEquals(videos, api.read { it.videos.size })
    }
}

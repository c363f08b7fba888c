/*
 * Reuses the whole followers screen to list the users the given user follows. Only the flag the
 * presenter is built with and the layout change.
 */
package com.valvovo.pantherapp.domain.channels.followings

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.channels.followers.FollowersActivity

/**
 * The followers screen, filled from the followings of the user.
 */
class FollowingsActivity : FollowersActivity() {

    override fun showsFollowings(): Boolean = true

    /**
     * The inherited code reaches its views through synthetic imports of activity_followers, so
     * this layout must hold views with the same ids.
     */
    override fun layoutResource(): Int = R.layout.activity_followings

    companion object {
        fun start(appCompactActivity: AppCompatActivity, willBeFinished: Boolean, userId: Long) {
            val intent = Intent(appCompactActivity, FollowingsActivity::class.java)
            intent.putExtra("data", userId)
            if (willBeFinished) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            appCompactActivity.startActivity(intent)
        }
    }
}

/*
 * Shows one channel's profile, with a horizontal strip of stories and a vertical list of videos.
 * Setup fills both lists with empty adapters and builds the presenter with the channel id from the
 * intent. The presenter's data then arrives through showChannelDetails, which refreshes the
 * adapters and the header views. Taps on the follower and following counts and on videos open
 * other screens for the same channel id or video id. The remaining overrides answer BaseActivity's
 * questions about toolbar, layout and progress text.
 */
package com.valvovo.pantherapp.domain.channels.details

import android.content.Intent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.channels.followers.FollowersActivity
import com.valvovo.pantherapp.domain.channels.followings.FollowingsActivity
import com.valvovo.pantherapp.domain.videos.details.VideoDetailsActivity
import com.valvovo.pantherapp.helpers.setImage
import com.valvovo.pantherapp.network.repos.UsersRepo
import com.valvovo.pantherapp.utils.PreferencesManager

import kotlinx.android.synthetic.main.activity_channel_details.*

class ChannelDetailsActivity : BaseActivity(), ChannelDetailsIView, ChannelDetailsIView.ChannelDetailsListener {

    private var presenter: ChannelDetailsPresenter? = null
    private var channelVideosAdapter: ChannelVideosAdapter? = null
    private var timeLineAdapter: MyTimelineAdapter? = null


    // Both adapters start with empty lists so the recyclers can lay out before data arrives. The
    // presenter is built after them, so a later showChannelDetails finds the adapters set instead
    // of skipping them through the null-safe calls.
    override fun initializeComponents() {
        timeLineAdapter = MyTimelineAdapter(emptyList(), this, this)
        recyclerMyTimeLine.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recyclerMyTimeLine.adapter = timeLineAdapter

        channelVideosAdapter = ChannelVideosAdapter(emptyList(), this, this)
        recyclerMyVideos.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerMyVideos.adapter = channelVideosAdapter

        // Both follow screens get this activity's channel id, and passing false keeps this screen
        // on the back stack.
        followersLayout.setOnClickListener {
            FollowersActivity.start(this, false, intentExtra())
        }
        followingLayout.setOnClickListener {
            FollowingsActivity.start(this, false, intentExtra())
        }

        presenter = ChannelDetailsPresenter(UsersRepo(), PreferencesManager(this), this, intentExtra())
    }

    override fun screenToolbar(): Toolbar? = toolbar

    override fun snackBarParentLayout(): View = contentLayout

    override fun presenter(): BasePresenter? = presenter

    // Reads the id that start stores under "data"; it returns 0 when the activity was launched
    // without that extra.
    private fun intentExtra(): Long {
        return intent.getLongExtra("data", 0)
    }

    // This activity is passed as the listener to both adapters, so video taps land here and open
    // details without finishing this screen.
    override fun onVideoItemClicked(videoId: Long) {
        VideoDetailsActivity.start(this, false, videoId)
    }

    override fun onDeleteVideoClicked(position: Int) {}

    override fun onStoryClicked(story: Story) {}

    override fun progressMessage(): String = getString(R.string.please_wait)

    override fun hasToolbar(): Boolean = true

    override fun hideInputType(): Boolean = true

    override fun isBackEnabled(): Boolean = true

    override fun isFullScreen(): Boolean = false

    override fun layoutResource(): Int = R.layout.activity_channel_details

    // A null result leaves the screen unchanged. Otherwise both lists are replaced, and the counts
    // and views strings go straight into the text views.
    override fun showChannelDetails(channelDetails: ChannelDetailsDTO?) {
        if (channelDetails != null) {
            timeLineAdapter?.updateAll(channelDetails.stories)
            channelVideosAdapter?.updateAll(channelDetails.videos)
            profileImage.setImage(channelDetails.userInfo.profile_image)
            followersCount.text = channelDetails.userInfo.follower_count
            followingCount.text = channelDetails.userInfo.following_count
            viewsCount.text = channelDetails.views
            toolbarTitle.title = channelDetails.userInfo.fullname
        }
    }

    companion object {
        /**
         * With willBeFinished true, CLEAR_TASK plus NEW_TASK drop the caller's task, so Back will
         * not return to it. The channel id travels under "data" for intentExtra to read.
         */
        fun start(appCompactActivity: AppCompatActivity, willBeFinished: Boolean, channelId: Long) {
            val intent = Intent(appCompactActivity, ChannelDetailsActivity::class.java)
            intent.putExtra("data", channelId)
            if (willBeFinished) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            appCompactActivity.startActivity(intent)
        }
    }

}

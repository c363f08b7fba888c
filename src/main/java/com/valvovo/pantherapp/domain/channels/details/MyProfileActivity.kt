/*
 * Shows the signed-in user's own profile: a horizontal strip of stories, a vertical list of their
 * videos, and follower, following and view counts. The activity serves both as the view that
 * MyProfilePresenter fills through showChannelDetails and as the tap listener for both adapters.
 * initializeComponents first builds the adapters with empty lists, then wires the navigation
 * buttons, and finally creates the presenter, which presenter() exposes to BaseActivity. Taps open
 * settings, followers, followings or a video's details. Delete requests go to the presenter by
 * list position.
 */
package com.valvovo.pantherapp.domain.channels.details

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.channels.followers.FollowersActivity
import com.valvovo.pantherapp.domain.channels.followings.FollowingsActivity
import com.valvovo.pantherapp.domain.management.settings.SettingsActivity
import com.valvovo.pantherapp.domain.videos.details.VideoDetailsActivity
import com.valvovo.pantherapp.helpers.setImage
import com.valvovo.pantherapp.network.repos.UsersRepo
import com.valvovo.pantherapp.network.repos.VideosRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import de.hdodenhof.circleimageview.CircleImageView

class MyProfileActivity:BaseActivity() ,ChannelDetailsIView.ChannelDetailsListener,ChannelDetailsIView{
    private var myProfileVideosAdapter:MyProfileVideosAdapter ?= null
    private var timeLineAdapter:MyTimelineAdapter ?= null
    /**
     * Stays null until initializeComponents assigns it.
     */
    var presenter:MyProfilePresenter ?= null
    override fun initializeComponents() {
        // Stories scroll sideways, while the videos below scroll vertically.
        findViewById<RecyclerView>(R.id.recyclerMyTimeLine).layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)
        timeLineAdapter = MyTimelineAdapter(emptyList(),this,this)
        findViewById<RecyclerView>(R.id.recyclerMyTimeLine).adapter = timeLineAdapter
        findViewById<RecyclerView>(R.id.recyclerMyVideos).layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        // Starts empty and fills when showChannelDetails receives data.
        myProfileVideosAdapter = MyProfileVideosAdapter(mutableListOf(),this,this)
        findViewById<RecyclerView>(R.id.recyclerMyVideos).adapter = myProfileVideosAdapter
        val preferencesManager = PreferencesManager(this)
        findViewById<CircleImageView>(R.id.settingsIcon).setOnClickListener {
            SettingsActivity.start(this,false)
        }
        findViewById<ConstraintLayout>(R.id.followersLayout).setOnClickListener {
            // The user id is read when the tap happens, not when the listener is set.
            FollowersActivity.start(this,false,preferencesManager.currentUser().id)
        }
        findViewById<ConstraintLayout>(R.id.followingLayout).setOnClickListener {
            FollowingsActivity.start(this,false,preferencesManager.currentUser().id)
        }
        // Created after both adapters exist. showChannelDetails reaches the adapters through ?.
        // calls, which do nothing while an adapter is null.
        presenter = MyProfilePresenter(UsersRepo(),VideosRepo(),preferencesManager,this)
    }


    override fun layoutResource(): Int = R.layout.activity_profile

    override fun screenToolbar(): Toolbar =findViewById(R.id.toolbar)
    override fun isFullScreen() = false
    override fun isBackEnabled() = true
    override fun hideInputType() = true
    override fun snackBarParentLayout(): View = findViewById<CoordinatorLayout>(R.id.contentLayout)

    /**
     * Returns null until initializeComponents has run.
     */
    override fun presenter(): BasePresenter? = presenter

    override fun hasToolbar():Boolean = true
    override fun progressMessage() = getString(R.string.please_wait)

    /**
     * Story taps are ignored on this screen.
     */
    override fun onStoryClicked(story: Story) {
    }

    /**
     * A null result leaves the screen unchanged.
     */
    override fun showChannelDetails(channelDetails: ChannelDetailsDTO?) {
        if (channelDetails != null) {
            timeLineAdapter?.updateAll(channelDetails.stories)
            myProfileVideosAdapter?.updateAll(channelDetails.videos)
            findViewById<CircleImageView>(R.id.profileImage).setImage(channelDetails.userInfo.profile_image)
            // The counts are assigned straight to text, so they appear as delivered, with no
            // formatting applied here.
            findViewById<AppCompatTextView>(R.id.followersCount).text = channelDetails.userInfo.follower_count
            findViewById<AppCompatTextView>(R.id.followingCount).text = channelDetails.userInfo.following_count
            findViewById<AppCompatTextView>(R.id.viewsCount).text = channelDetails.views
        }
    }

    override fun onVideoItemClicked(videoId: Long) {
        VideoDetailsActivity.start(this, false, videoId)
    }

    /**
     * The presenter receives a list position, not a video id.
     */
    override fun onDeleteVideoClicked(position: Int) {
        presenter?.deleteVideo(position)
    }

    companion object {
        /**
         * When willBeFinished is true, the flags start the profile in a cleared task, so Back does
         * not return to earlier screens. Otherwise the profile is pushed onto the current task.
         */
        fun start(appCompactActivity: AppCompatActivity, willBeFinished: Boolean) {
            val intent = Intent(appCompactActivity, MyProfileActivity::class.java)
            if (willBeFinished) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            appCompactActivity.startActivity(intent)
        }
    }
}

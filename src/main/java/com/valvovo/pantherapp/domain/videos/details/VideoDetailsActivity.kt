/*
 * Shows the details screen for one video. It reads the id passed by start, gives it to a
 * VideoDetailsPresenter built in initializeComponents, and calls getDetails. The presenter then
 * reports back through the VideoDetailsIView callbacks. showVideoDetails fills the text views, the
 * player and the similar-videos row, and stores the channel user id and video id that the follow
 * and like listeners send later. The follow button and the like icon each swap between two
 * listeners, so a tap sends the request opposite to what is shown, and the label or icon changes
 * only when the matching success callback arrives.
 */
package com.valvovo.pantherapp.domain.videos.details

import android.content.Intent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.channels.details.ChannelDetailsActivity
import com.valvovo.pantherapp.domain.channels.details.MyProfileActivity
import com.valvovo.pantherapp.domain.comments.CommentsActivity
import com.valvovo.pantherapp.domain.management.subscription.SubscriptionActivity
import com.valvovo.pantherapp.helpers.setImage
import com.valvovo.pantherapp.network.repos.UsersRepo
import com.valvovo.pantherapp.network.repos.VideosRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import com.potyvideo.library.AndExoPlayerView

import de.hdodenhof.circleimageview.CircleImageView

class VideoDetailsActivity : BaseActivity(),
    VideoDetailsIView,
    VideoDetailsIView.SimilarVideoListener,
    VideoDetailsIView.VideoDetailsCommentsIView {

    private var presenter: VideoDetailsPresenter? = null
    /**
     * Stays -1 until showVideoDetails copies the channel owner's id, so a follow or channel tap
     * before the details load sends -1 to the presenter.
     */
    private var channelUserId: Long = -1
    /**
     * Set from the loaded details, not from the intent extra that videoId() reads, and stays -1
     * until showVideoDetails runs; the like and dislike listeners send this value.
     */
    private var videoId: Long = -1
    private var similarVideoAdapter: SimilarVideosAdapter? = null
    private var commentsAdapter: VideoCommentsAdapter? = null

    companion object {
        /**
         * Stores videoId under the "data" extra that videoId() reads back. With willBeFinished
         * true, the flags clear the current task so this screen becomes the only one in a new
         * task; with false it is pushed on top of the caller.
         */
        fun start(
            appCompactActivity: AppCompatActivity,
            willBeFinished: Boolean,
            videoId: Long
        ) {
            val intent = Intent(appCompactActivity, VideoDetailsActivity::class.java)
            intent.putExtra("data", videoId)
            if (willBeFinished) {
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
            }
            appCompactActivity.startActivity(intent)
        }
    }

    override fun layoutResource(): Int = R.layout.activity_video_details

    override fun screenToolbar(): Toolbar? = findViewById(R.id.toolbar)

    override fun snackBarParentLayout(): View = findViewById<CoordinatorLayout>(R.id.contentLayout)

    override fun hasToolbar(): Boolean = true

    override fun isBackEnabled(): Boolean = true

    override fun isFullScreen(): Boolean = false

    override fun hideInputType(): Boolean = true

    override fun initializeComponents() {

        // Both adapters start empty; similar videos arrive later through updateAll in
        // showVideoDetails.
        similarVideoAdapter =
            SimilarVideosAdapter(emptyList(), this, this)
        commentsAdapter = VideoCommentsAdapter(emptyList(), this, this)

        // Similar videos scroll sideways in a single row, while comments scroll vertically.
        findViewById<RecyclerView>(R.id.recyclerRelatedVideos).layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL, false
            )
        findViewById<RecyclerView>(R.id.recyclerRelatedVideos).adapter = similarVideoAdapter

        findViewById<RecyclerView>(R.id.commentsRecycler).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.commentsRecycler).adapter = VideoCommentsAdapter(
            emptyList(),
            this,
            this
        )

        findViewById<AppCompatTextView>(R.id.showAll).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                CommentsActivity.start(this@VideoDetailsActivity, false)
            }
        })

        // channelUserId is read at tap time, so the click uses whatever showVideoDetails last
        // stored.
        findViewById<View>(R.id.layoutChannelDetails).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                onChannelDetailsClicked(channelUserId)
            }
        })

        // The presenter takes the id from the intent extra rather than the field. It must exist
        // before getDetails is called, and it is also the object that presenter() returns.
        presenter = VideoDetailsPresenter(
            VideosRepo(), UsersRepo(), PreferencesManager(this), this, videoId()
        )

        presenter?.getDetails()

    }

    private fun videoId(): Long {
        // Falls back to 0 when the extra is absent, unlike the -1 default of the videoId field.
        return intent.getLongExtra("data", 0)
    }

    override fun presenter(): BasePresenter? = presenter

    override fun progressMessage(): String = getString(R.string.please_wait)

    /**
     * Each call rebinds the same views and overwrites both stored ids, so a repeat call refreshes
     * the whole screen with the new data.
     */
    override fun showVideoDetails(videoData: VideoDetailsDTO) {
        findViewById<AppCompatTextView>(R.id.videoTitle).text = videoData.title
        findViewById<AppCompatTextView>(R.id.videoDescription).text = videoData.description
        findViewById<CircleImageView>(R.id.channelsImage).setImage(
            videoData.user_data.profile_image
        )
        findViewById<AppCompatTextView>(R.id.channelName).text = videoData.user_data.fullname
        findViewById<AppCompatTextView>(R.id.channelUserName).text = videoData.user_data.username
        findViewById<AppCompatTextView>(R.id.trendName).text =
            getString(R.string.trend_name_place_holder, videoData.tag.name)
        findViewById<AppCompatTextView>(R.id.postedTime).text = videoData.created_at
        findViewById<AppCompatTextView>(R.id.channelFollowersCount).text =
            videoData.user_data.follower_count.toString()
        channelUserId = videoData.user_data.id
        this.videoId = videoData.id
        // Sets the starting button and icon state from the server flags; the success callbacks
        // below keep them in step after that.
        setFollowData(videoData.user_data.is_follow)
        setLikeData(videoData.is_like)
        findViewById<AppCompatTextView>(R.id.viewsCount).text = videoData.views_count.toString()
        findViewById<AppCompatTextView>(R.id.commentsCount).text =
            videoData.comments_count.toString()
        // The same follower_count is shown here and in channelFollowersCount above.
        findViewById<AppCompatTextView>(R.id.followersCount).text =
            videoData.user_data.follower_count.toString()
        findViewById<AppCompatTextView>(R.id.likesCount).text = videoData.likes_count.toString()
        similarVideoAdapter?.updateAll(videoData.similar_videos)
        // The player takes the video field as its source; cover_photo is not used anywhere on this
        // screen.
        findViewById<AndExoPlayerView>(R.id.videoPlayer).setSource(videoData.video)
    }

    /**
     * Sets the label and the listener together so the button always sends the opposite request.
     * For example, when isFollow is true the button reads unfollow and a tap calls
     * presenter.unFollow.
     */
    private fun setFollowData(isFollow: Boolean) {
        if (isFollow) {
            findViewById<MaterialButton>(R.id.followChannel).text = getString(R.string.unfollow)
            findViewById<MaterialButton>(R.id.followChannel).setOnClickListener(
                unFollowOnClickListener
            )
        } else {
            findViewById<MaterialButton>(R.id.followChannel).text = getString(R.string.follow)
            findViewById<MaterialButton>(R.id.followChannel).setOnClickListener(
                followOnClickListener
            )
        }
    }

    /**
     * Same pairing as setFollowData: the liked icon gets the dislike listener, and the unliked
     * icon gets the like listener.
     */
    private fun setLikeData(isLiked: Boolean) {
        if (isLiked) {
            findViewById<AppCompatImageView>(R.id.likeAction).setImageResource(R.drawable.ic_liked)
            findViewById<AppCompatImageView>(R.id.likeAction).setOnClickListener(
                dislikeClickListener
            )
        } else {
            findViewById<AppCompatImageView>(R.id.likeAction).setImageResource(R.drawable.ic_unliked)
            findViewById<AppCompatImageView>(R.id.likeAction).setOnClickListener(
                likeClickListener
            )
        }
    }

    /**
     * Gives the same result as setFollowData(true), but only once a follow request has succeeded,
     * so the next tap sends unFollow.
     */
    override fun followedSuccessfully() {
        findViewById<MaterialButton>(R.id.followChannel).text = getString(R.string.unfollow)
        findViewById<MaterialButton>(R.id.followChannel).setOnClickListener(
            unFollowOnClickListener
        )
    }

    override fun unFollowedSuccessfully() {
        findViewById<MaterialButton>(R.id.followChannel).text = getString(R.string.follow)
        findViewById<MaterialButton>(R.id.followChannel).setOnClickListener(
            followOnClickListener
        )
    }

    /**
     * Gives the same result as setLikeData(true) after a like succeeds, so the next tap sends
     * dislike.
     */
    override fun likedSuccessfully() {
        findViewById<AppCompatImageView>(R.id.likeAction).setImageResource(R.drawable.ic_liked)
        findViewById<AppCompatImageView>(R.id.likeAction).setOnClickListener(
            dislikeClickListener
        )
    }

    override fun dislikedSuccessfully() {
        findViewById<AppCompatImageView>(R.id.likeAction).setImageResource(R.drawable.ic_unliked)
        findViewById<AppCompatImageView>(R.id.likeAction).setOnClickListener(
            likeClickListener
        )
    }

    /**
     * Created when the activity is constructed, before any click can happen. presenter is read
     * only on tap, so a tap before initializeComponents has set it does nothing.
     */
    private val followOnClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            presenter?.follow(channelUserId)
        }
    }

    private val unFollowOnClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            presenter?.unFollow(channelUserId)
        }
    }

    private val likeClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            presenter?.like(videoId)
        }
    }

    private val dislikeClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            presenter?.dislike(videoId)
        }
    }

    /**
     * Passes false, so the new details screen stacks over this one and back returns here.
     */
    override fun onVideoItemClicked(id: Long) {
        VideoDetailsActivity.start(this, false, id)
    }

    /**
     * Goes through the presenter instead of opening the channel directly. goToChannelDetails,
     * goToProfile and goToSubscriptionPage below are the destinations it can call back into.
     */
    override fun onChannelDetailsClicked(selectedItemUserId: Long) {
        presenter?.goToChannelDetails(selectedItemUserId)
    }

    override fun onCommentEditClicked(id: Long) {

    }

    override fun onCommentDeleteClicked(id: Long) {

    }

    override fun goToChannelDetails(selectedItemUserId: Long) {
        ChannelDetailsActivity.start(this, false, selectedItemUserId)
    }

    override fun goToProfile() {
        MyProfileActivity.start(this, false)
    }

    override fun goToSubscriptionPage() {
        SubscriptionActivity.start(this, false, true)
    }
}

/*
 * Hosts the followers' video list: it sets up the recycler and adapter, creates the presenter and
 * implements both the view contract and the row tap listener. Taps on a video open its details
 * directly. Avatar taps and the add button go through the presenter, which picks the profile,
 * channel, add-video or subscription screen. Each navigation method then starts an activity from
 * the hosting context.
 */
package com.valvovo.pantherapp.domain.videos.listing

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseFragment
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.channels.details.ChannelDetailsActivity
import com.valvovo.pantherapp.domain.channels.details.MyProfileActivity
import com.valvovo.pantherapp.domain.management.subscription.SubscriptionActivity
import com.valvovo.pantherapp.domain.videos.VideoDTO
import com.valvovo.pantherapp.domain.videos.adding.AddVideoActivity
import com.valvovo.pantherapp.domain.videos.details.VideoDetailsActivity
import com.valvovo.pantherapp.network.repos.VideosRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class VideosFragment : BaseFragment(), FollowersVideosIView, FollowersVideosIView.VideoItemListener {

    var adapter: MyFollowerVideosAdapter? = null
    var presenter: FollowersVideosPresenter? = null

    override fun layoutResource(): Int = R.layout.fragment_videos

    /**
     * showVideos does nothing while adapter is null, so the adapter is attached before the
     * presenter is created.
     */
    override fun initializeComponents(view: View) {

        requireView().findViewById<RecyclerView>(R.id.videoRecycler).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)


        // Starts empty, and the real list arrives later through showVideos and updateAll.
        adapter = MyFollowerVideosAdapter(
            listOf(),
            requireContext(),
            this

        )

        requireView().findViewById<RecyclerView>(R.id.videoRecycler).adapter = adapter


        presenter = FollowersVideosPresenter(
            VideosRepo(), PreferencesManager(requireContext()), this

        )

        requireView().findViewById<FloatingActionButton>(R.id.addVideo).setOnClickListener {
            presenter?.addVideo()
        }




    }

    override fun progressMessage(): String = requireContext().getString(R.string.please_wait)

    /**
     * Hands the presenter to BaseFragment, and it stays null until initializeComponents has run.
     */
    override fun presenter(): BasePresenter? = presenter
    override fun snackBarParentLayout(): View = requireView().findViewById<ConstraintLayout>(R.id.contentLayout)

    override fun showVideos(videos: List<VideoDTO>) {
        adapter?.updateAll(videos)
    }

    override fun goToChannelDetails(selectedItemUserId: Long) {
        // Every start call here casts the context to AppCompatActivity, so the fragment must be
        // hosted by one or the call throws ClassCastException.
        ChannelDetailsActivity.start(requireContext() as AppCompatActivity,false,selectedItemUserId)
    }

    override fun onVideoItemClicked(id: Long) {
        VideoDetailsActivity.start(requireContext() as AppCompatActivity,false,id)
    }

    override fun goToAddVideo() {
        AddVideoActivity.start(requireContext() as AppCompatActivity,false)
    }

    override fun goToSubscriptionPage() {
        SubscriptionActivity.start(requireContext() as AppCompatActivity,false)
    }

    override fun onChannelDetailsClicked(selectedItemUserId: Long) {
         // Routed through the presenter so that tapping your own avatar opens your profile instead
         // of a channel page.
         presenter?.goToChannelDetails(selectedItemUserId)
    }

    override fun goToProfile() {
        MyProfileActivity.start(requireContext() as AppCompatActivity,false)
    }

}

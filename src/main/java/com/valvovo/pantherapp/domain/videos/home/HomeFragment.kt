/*
 * Hosts the home feed. It sets up a vertical RecyclerView with HomeAdapter, creates a
 * HomePresenter, and serves both as the view the presenter drives and as the listener for row
 * clicks. Video and show-all clicks open their activities directly. Channel clicks go through the
 * presenter, which answers with goToChannelDetails.
 */
package com.valvovo.pantherapp.domain.videos.home

import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseFragment
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.channels.details.ChannelDetailsActivity
import com.valvovo.pantherapp.domain.channels.details.MyProfileActivity
import com.valvovo.pantherapp.domain.videos.all.ShowAllActivity
import com.valvovo.pantherapp.domain.videos.details.VideoDetailsActivity
import com.valvovo.pantherapp.network.repos.VideosRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class HomeFragment: BaseFragment(), HomeIView, HomeIView.HomeVideoItemListener {
    /**
     * Stays null until initializeComponents runs, so presenter() returns null before then.
     */
    var presenter: HomePresenter? = null
    var adapter: HomeAdapter? = null

    override fun layoutResource() = R.layout.fragment_home

    override fun progressMessage(): String = requireContext().getString(R.string.please_wait)

    override fun presenter(): BasePresenter? = presenter

    override fun snackBarParentLayout(): View = requireView().findViewById<ConstraintLayout>(R.id.contentLayout)

    override fun initializeComponents(view: View) {
        requireView().findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Inside apply, adapter means the RecyclerView's property, so this@HomeFragment is
            // needed to also keep the adapter in the fragment's field; it starts empty.
            adapter = HomeAdapter(listOf(), requireContext(), this@HomeFragment).also { this@HomeFragment.adapter = it }
        }
        // The adapter is created first; if it were still null, showVideos would drop the list
        // silently through the safe call.
        presenter = HomePresenter(VideosRepo(), PreferencesManager(requireContext()), this)
    }

    override fun showVideos(videos: List<HomeItemDTO>) {
        adapter?.updateAll(videos)
    }

    override fun goToChannelDetails(selectedItemUserId: Long) {
        // The host is assumed to be an AppCompatActivity; if it isn't, the cast throws
        // ClassCastException.
        ChannelDetailsActivity.start(requireContext() as AppCompatActivity, false, selectedItemUserId)
    }

    override fun onVideoItemClicked(id: Long) {
        VideoDetailsActivity.start(requireContext() as AppCompatActivity, false, id)
    }

    override fun onShowAllClicked(trendId: Long, trendTitle: String) {
        ShowAllActivity.start(requireContext() as AppCompatActivity, false, trendId, trendTitle)
    }

    /**
     * Unlike video and show-all clicks, this goes through the presenter, which is expected to call
     * goToChannelDetails back.
     */
    override fun onChannelDetailsClicked(selectedItemUserId: Long) {
        presenter?.goToChannelDetails(selectedItemUserId)
    }

    override fun goToProfile() {
        MyProfileActivity.start(requireContext() as AppCompatActivity, false)
    }
}

/*
 * Lists the videos of one trend under that trend's title. start() stores the trend id under "data"
 * and the title under "title"; initializeComponents reads both back, shows the title, attaches an
 * empty adapter and builds the presenter for that trend. The presenter's loaded list arrives
 * through showVideos, which replaces the adapter's rows. Video taps open details directly. Channel
 * taps go through the presenter, which picks between the user's own profile and another channel.
 */
package com.valvovo.pantherapp.domain.videos.all

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.channels.details.ChannelDetailsActivity
import com.valvovo.pantherapp.domain.channels.details.MyProfileActivity
import com.valvovo.pantherapp.domain.videos.VideoDTO
import com.valvovo.pantherapp.domain.videos.details.VideoDetailsActivity
import com.valvovo.pantherapp.domain.videos.listing.FollowersVideosIView
import com.valvovo.pantherapp.domain.videos.listing.MyFollowerVideosAdapter
import com.valvovo.pantherapp.network.repos.VideosRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.android.synthetic.main.activity_show_all.*

class ShowAllActivity : BaseActivity(), ShowAllIView, FollowersVideosIView.VideoItemListener {

    // Both fields are null until initializeComponents runs, so every use goes through ?.
    private var presenter: ShowAllPresenter? = null
    private var adapter: MyFollowerVideosAdapter? = null

    override fun initializeComponents() {
        // If the "title" extra is missing, getStringExtra gives null and the toolbar title stays
        // empty.
        tvToolbarTitle.text = intent.getStringExtra("title")

        // Starts with no rows; showVideos fills it once loading finishes.
        adapter = MyFollowerVideosAdapter(emptyList(), this, this)
        videoRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        videoRecycler.adapter = adapter

        // Without a "data" extra, getLongExtra falls back to 0, and trend 0 is the one requested.
        presenter = ShowAllPresenter(VideosRepo(), PreferencesManager(this), this, intent.getLongExtra("data", 0))
    }

    override fun screenToolbar(): Toolbar? = toolbar

    override fun snackBarParentLayout(): View = contentLayout

    override fun presenter(): BasePresenter? = presenter

    override fun progressMessage(): String = getString(R.string.please_wait)

    override fun hasToolbar(): Boolean = true

    override fun hideInputType(): Boolean = true

    override fun isBackEnabled(): Boolean = true

    override fun isFullScreen(): Boolean = false

    override fun layoutResource(): Int = R.layout.activity_show_all

    override fun showVideos(videos: List<VideoDTO>) {
        // Replaces the whole list; it does nothing if the adapter has not been created yet.
        adapter?.updateAll(videos)
    }

    override fun onVideoItemClicked(id: Long) {
        VideoDetailsActivity.start(this, false, id)
    }

    override fun onChannelDetailsClicked(selectedItemUserId: Long) {
        // Sent through the presenter because only it knows the current user's id.
        presenter?.goToChannelDetails(selectedItemUserId)
    }

    override fun goToChannelDetails(selectedItemUserId: Long) {
        ChannelDetailsActivity.start(this, false, selectedItemUserId)
    }

    override fun goToProfile() {
        MyProfileActivity.start(this, false)
    }

    companion object {
        fun start(appCompactActivity: AppCompatActivity, willBeFinished: Boolean, trendId: Long, trendTitle: String) {
            val intent = Intent(appCompactActivity, ShowAllActivity::class.java)
            // These keys must match the ones initializeComponents reads.
            intent.putExtra("data", trendId)
            intent.putExtra("title", trendTitle)
            if (willBeFinished) {
                // The same flags as SettingsActivity.start: the current task is cleared and this
                // screen becomes its root.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            appCompactActivity.startActivity(intent)
        }
    }
}

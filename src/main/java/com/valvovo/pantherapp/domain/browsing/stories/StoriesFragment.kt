/*
 * Shows each user who has stories in a vertical list, and opens that user's channel or the own
 * profile when a row is tapped. StoriesPresenter loads the stories and pushes them through
 * showStories into the adapter. A tap travels from the adapter to onStoryClicked, through the
 * presenter's own-user check, and back to goToChannelDetails or goToProfile.
 */
package com.valvovo.pantherapp.domain.browsing.stories

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseFragment
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.channels.details.ChannelDetailsActivity
import com.valvovo.pantherapp.domain.channels.details.MyProfileActivity
import com.valvovo.pantherapp.network.repos.StoriesRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.android.synthetic.main.fragment_stories.*

class StoriesFragment : BaseFragment(), StoriesIView, StoriesIView.StoryItemListener {

    var adapter: StoriesAdapter? = null
    var presenter: StoriesPresenter? = null

    override fun initializeComponents(view: View) {
        storiesRecycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // The adapter starts empty and is created before the presenter, so the stories the
        // presenter delivers land in an existing adapter.
        adapter = StoriesAdapter(listOf(), requireContext(), this)
        storiesRecycler.adapter = adapter

        presenter = StoriesPresenter(StoriesRepo(), PreferencesManager(requireContext()), this)
    }

    override fun progressMessage(): String = requireContext().getString(R.string.please_wait)

    override fun presenter(): BasePresenter? = presenter

    override fun layoutResource(): Int = R.layout.fragment_stories

    override fun snackBarParentLayout(): View = contentLayout

    override fun showStories(stories: List<StoryDTO>) {
        adapter?.updateAll(stories)
    }

    override fun onStoryClicked(selectedItemUserId: Long) {
        presenter?.goToChannelDetails(selectedItemUserId)
    }

    override fun goToChannelDetails(selectedItemUserId: Long) {
        // The fragment's context is cast to AppCompatActivity because the start methods take one.
        // false adds no clearing flags, so this screen stays behind the opened one.
        ChannelDetailsActivity.start(requireContext() as AppCompatActivity, false, selectedItemUserId)
    }

    override fun goToProfile() {
        MyProfileActivity.start(requireContext() as AppCompatActivity, false)
    }
}

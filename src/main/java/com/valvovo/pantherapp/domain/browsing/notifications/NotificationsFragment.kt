/*
 * Hosts the notifications list screen: it sets up a vertical RecyclerView with an empty adapter,
 * creates the presenter, and serves as both the presenter's view and the rows' click listener.
 * Data flows from the presenter through showNotifications into the adapter; taps flow from the
 * adapter to the presenter, which may call goToVideoDetails.
 */
package com.valvovo.pantherapp.domain.browsing.notifications

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseFragment
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.videos.details.VideoDetailsActivity
import com.valvovo.pantherapp.network.repos.NotificationRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.android.synthetic.main.fragment_notifications.*

class NotificationsFragment : BaseFragment(), NotificationIView, NotificationIView.NotificationItemListener {

    // Both stay null until initializeComponents runs, so the null-safe calls below do nothing
    // before then.
    var adapter: NotificationsAdapter? = null
    var presenter: NotificationPresenter? = null


    override fun initializeComponents(view: View) {
        notificationRecycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        adapter = NotificationsAdapter(listOf(), requireContext(), this)
        notificationRecycler.adapter = adapter

        presenter = NotificationPresenter(NotificationRepo(), PreferencesManager(requireContext()), this)
    }

    override fun progressMessage(): String = requireContext().getString(R.string.please_wait)

    // Exposes the presenter to BaseFragment, returning null before setup.
    override fun presenter(): BasePresenter? = presenter
    override fun layoutResource(): Int = R.layout.fragment_notifications

    override fun snackBarParentLayout(): View = contentLayout

    override fun onNotificationClicked(notification: NotificationDTO) {
        presenter?.onNotificationClicked(notification)
    }

    override fun showNotifications(notifications: List<NotificationDTO>) {
        adapter?.updateAll(notifications)
    }

    override fun goToVideoDetails(videoId: Long) {
        // The cast requires the hosting activity to be an AppCompatActivity, otherwise it throws.
        VideoDetailsActivity.start(requireContext() as AppCompatActivity,false, videoId)
    }
}

/*
 * Lists the followers of the user whose id arrives in the "data" extra, and opens the tapped
 * user's channel or the own profile. The class is open so FollowingsActivity can reuse it.
 * showsFollowings is read once, when the presenter is built, and makes the presenter load
 * followings instead. Results reach the adapter through showUsers, and taps go from the adapter to
 * onUserClicked, then the presenter, and back to one of the two navigation methods.
 */
package com.valvovo.pantherapp.domain.channels.followers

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
import com.valvovo.pantherapp.network.repos.UsersRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.android.synthetic.main.activity_followers.*

open class FollowersActivity : BaseActivity(), FollowersIView, FollowersIView.UserItemListener {

    private var presenter: FollowersPresenter? = null
    private var adapter: UsersAdapter? = null

    override fun initializeComponents() {
        // Created empty before the presenter, so results from the presenter find an adapter to
        // fill.
        adapter = UsersAdapter(emptyList(), this, this)
        usersRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        usersRecycler.adapter = adapter

        // showsFollowings is called here, during setup, so a subclass override decides which list
        // this presenter loads for its whole life.
        presenter = FollowersPresenter(UsersRepo(), PreferencesManager(this), this, intentExtra(), showsFollowings())
    }

    /**
     * showsFollowings: whether the list holds the user's followings instead of the followers
     */
    protected open fun showsFollowings(): Boolean = false

    private fun intentExtra(): Long {
        // A missing extra yields 0, which is then sent as the user id.
        return intent.getLongExtra("data", 0)
    }

    override fun screenToolbar(): Toolbar? = toolbar

    override fun snackBarParentLayout(): View = contentLayout

    override fun presenter(): BasePresenter? = presenter

    override fun progressMessage(): String = getString(R.string.please_wait)

    override fun hasToolbar(): Boolean = true

    override fun hideInputType(): Boolean = true

    override fun isBackEnabled(): Boolean = true

    override fun isFullScreen(): Boolean = false

    override fun layoutResource(): Int = R.layout.activity_followers

    override fun showUsers(users: List<UserDTO>) {
        adapter?.updateAll(users)
    }

    override fun onUserClicked(selectedItemUserId: Long) {
        presenter?.goToChannelDetails(selectedItemUserId)
    }

    override fun goToChannelDetails(selectedItemUserId: Long) {
        ChannelDetailsActivity.start(this, false, selectedItemUserId)
    }

    override fun goToProfile() {
        MyProfileActivity.start(this, false)
    }

    companion object {
        /**
         * Stores userId as a Long under "data", the key and type that intentExtra reads back.
         * willBeFinished true clears the task, so back does not return to the caller.
         */
        fun start(appCompactActivity: AppCompatActivity, willBeFinished: Boolean, userId: Long) {
            val intent = Intent(appCompactActivity, FollowersActivity::class.java)
            intent.putExtra("data", userId)
            if (willBeFinished) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            appCompactActivity.startActivity(intent)
        }
    }
}

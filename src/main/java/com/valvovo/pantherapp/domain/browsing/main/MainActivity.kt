/*
 * Hosts the main screen: a toolbar with the user's avatar and a search button, a bottom navigation
 * bar, and a container that shows one tab's fragment at a time. Tab taps go to MainPresenter,
 * which maps the menu id back to one of the MainIView show methods here. Each show method sets the
 * toolbar title and swaps in a fresh fragment. The presenter must exist before the navigation bar
 * is configured, because tab selections are forwarded to it and are dropped while it is null. Back
 * from any tab other than home returns to home instead of leaving.
 */
package com.valvovo.pantherapp.domain.browsing.main

import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.browsing.notifications.NotificationsFragment
import com.valvovo.pantherapp.domain.browsing.search.SearchActivity
import com.valvovo.pantherapp.domain.browsing.stories.StoriesFragment
import com.valvovo.pantherapp.domain.channels.details.MyProfileActivity
import com.valvovo.pantherapp.domain.videos.home.HomeFragment
import com.valvovo.pantherapp.domain.videos.listing.VideosFragment
import com.valvovo.pantherapp.helpers.setImage
import com.valvovo.pantherapp.utils.PreferencesManager

import de.hdodenhof.circleimageview.CircleImageView

class MainActivity : BaseActivity(),MainIView {

    /**
     * Created in initializeComponents and null before that, so calls made through it earlier are
     * skipped.
     */
    var presenter: MainPresenter? = null
    /**
     * Returning true marks the tapped item as selected, while the presenter handles the actual
     * screen change.
     */
    private val mOnNavigationItemSelectedListener = object :BottomNavigationView.OnNavigationItemSelectedListener{
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            presenter?.showProperScreen(item.itemId)
            return true
        }

    }

    override fun initializeComponents() {
        presenter = MainPresenter(this)
        // Runs after the presenter is created, because selecting home here goes through the
        // listener, which calls the presenter.
        configureBottomNavigation()

        presenter?.showProperScreen(R.id.navigation_home)
        findViewById<CircleImageView>(R.id.userImage).setOnClickListener {
            presenter?.goToProfile()
        }

        // The avatar comes from the user saved in PreferencesManager and is read only once, when
        // the screen is set up.
        findViewById<CircleImageView>(R.id.userImage).setImage(PreferencesManager(this).currentUser().profile_image)

        findViewById<AppCompatImageView>(R.id.search).setOnClickListener {
            SearchActivity.start(this,false)
        }
    }

    override fun screenToolbar() = findViewById<Toolbar>(R.id.toolbar)

    override fun snackBarParentLayout(): View = findViewById<ConstraintLayout>(R.id.layoutContent)

    override fun layoutResource() = R.layout.activity_main

    override fun presenter(): BasePresenter? {
        return presenter
    }

    override fun isBackEnabled() = false

    override fun isFullScreen() = false

    override fun hasToolbar() = true

    override fun hideInputType() = false

    override fun progressMessage() = getString(R.string.please_wait)

    private fun configureBottomNavigation() {
        findViewById<BottomNavigationView>(R.id.navigation).setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_home
    }


    override fun showHome() {
        findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text = getString(R.string.menu_home)
        loadFragment(HomeFragment())
    }

    override fun showVideos() {
        findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text = getString(R.string.menu_videos)
        loadFragment(VideosFragment())
    }

    override fun showNotifications() {
        findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text = getString(R.string.notification)
        loadFragment(NotificationsFragment())
    }

    override fun showStories() {
        findViewById<AppCompatTextView>(R.id.tvToolbarTitle).text = getString(R.string.menu_stories)
        loadFragment(StoriesFragment())
    }
    /**
     * Each show method passes in a new fragment instance, and the transaction is not added to the
     * back stack, so Back never pops tabs; onBackPressed handles that instead.
     */
    private fun loadFragment(fragment: Fragment) {
        // Replace the container's content with this fragment
        supportFragmentManager.beginTransaction().replace(findViewById<FrameLayout>(R.id.fragmentContainer).id, fragment).commit()
    }

    override fun goToProfile() {
        MyProfileActivity.start(this,false)
    }

    override fun onBackPressed() {
        // On home, Back behaves normally. On any other tab, setting selectedItemId to home runs
        // the selection listener, so the presenter shows home and the bar highlights it.
        if(findViewById<BottomNavigationView>(R.id.navigation).selectedItemId == R.id.navigation_home){
            super.onBackPressed()
        }else{
            findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_home
        }

    }


    companion object {
        fun start(appCompactActivity: AppCompatActivity, willBeFinished:Boolean) {
            val intent = Intent(appCompactActivity, MainActivity::class.java)
            // With willBeFinished true, the flags clear the existing task, so MainActivity becomes
            // its only activity and Back cannot return to the caller.
            if(willBeFinished){
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            appCompactActivity.startActivity(intent)
        }
    }

}

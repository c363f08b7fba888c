/*
 * Settings screen: rows that open other screens, two notification switches, and logout.
 * AppSettingsPresenter, built in initializeComponents, delivers the stored settings through
 * showSettings, which sets both switches. A tap on either switch sends both switch states back
 * through saveSettings. Logout clears the stored preferences and then starts the login screen.
 */
package com.valvovo.pantherapp.domain.management.settings

import android.content.Intent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.authentication.info.PersonalInfoActivity
import com.valvovo.pantherapp.domain.authentication.login.LoginActivity
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.management.appsettings.AppSettingsIView
import com.valvovo.pantherapp.domain.management.appsettings.AppSettingsPresenter
import com.valvovo.pantherapp.domain.management.appsettings.UpdatingUserSetting
import com.valvovo.pantherapp.domain.management.appsettings.UserSettings
import com.valvovo.pantherapp.domain.management.balance.AccountBalanceActivity
import com.valvovo.pantherapp.domain.management.mysubscription.MySubscriptionActivity
import com.valvovo.pantherapp.domain.management.support.ContactUsActivity
import com.valvovo.pantherapp.domain.management.terms.TermsAndConditionsActivity
import com.valvovo.pantherapp.domain.trends.TrendsActivity
import com.valvovo.pantherapp.network.repos.SettingsRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class SettingsActivity : BaseActivity(), AppSettingsIView {

    companion object {
        /**
         * With willBeFinished, CLEAR_TASK together with NEW_TASK empties the current task, so
         * settings becomes its only screen; otherwise it stacks on top of the caller.
         */
        fun start(appCompactActivity: AppCompatActivity, willBeFinished: Boolean) {
            val intent = Intent(appCompactActivity, SettingsActivity::class.java)
            if (willBeFinished)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            appCompactActivity.startActivity(intent)
        }
    }

    /**
     * Null until initializeComponents runs, hence the ?. calls; presenter() also hands it to
     * BaseActivity.
     */
    var presenter: AppSettingsPresenter? = null

    override fun initializeComponents() {
        presenter = AppSettingsPresenter(SettingsRepo(), PreferencesManager(this), this, this)

        findViewById<AppCompatTextView>(R.id.tvPersonalInfo).setOnClickListener {
            PersonalInfoActivity.start(this, false)
        }
        findViewById<AppCompatTextView>(R.id.tvMySubscription).setOnClickListener {
            startActivity(Intent(this, MySubscriptionActivity::class.java))
        }
        findViewById<AppCompatTextView>(R.id.tvAccountBalance).setOnClickListener {
            startActivity(Intent(this, AccountBalanceActivity::class.java))
        }
        findViewById<AppCompatTextView>(R.id.tvMyTrends).setOnClickListener {
            // From settings, saving the trends finishes that screen and returns here.
            TrendsActivity.start(this, false, true)
        }
        findViewById<AppCompatTextView>(R.id.tvContactUs).setOnClickListener {
            ContactUsActivity.start(this, false)
        }
        findViewById<AppCompatTextView>(R.id.tvTermsAndConditions).setOnClickListener {
            startActivity(Intent(this, TermsAndConditionsActivity::class.java))
        }

        // Click listeners, not checked-change listeners, so showing the loaded settings saves
        // nothing.
        findViewById<SwitchCompat>(R.id.switchLikesNotifications).setOnClickListener {
            saveSettings()
        }
        findViewById<SwitchCompat>(R.id.switchCommentsNotifications).setOnClickListener {
            saveSettings()
        }

        findViewById<AppCompatTextView>(R.id.tvLogout).setOnClickListener {
            // Preferences are cleared before the login screen starts, so nothing from this session
            // is left stored.
            PreferencesManager(this).clear()
            LoginActivity.start(this, true)
        }
    }

    /**
     * Both switches are sent together, whichever one was tapped. Example: turning likes off while
     * comments stay on sends UpdatingUserSetting(false, true), likes first as at the lines below.
     */
    private fun saveSettings() {
        presenter?.saveSettings(
            UpdatingUserSetting(
                findViewById<SwitchCompat>(R.id.switchLikesNotifications).isChecked,
                findViewById<SwitchCompat>(R.id.switchCommentsNotifications).isChecked
            )
        )
    }

    override fun showSettings(userSettings: UserSettings) {
        // Each switch maps to its own field, likes first and comments second, the same order
        // saveSettings sends them in.
        findViewById<SwitchCompat>(R.id.switchLikesNotifications).isChecked = userSettings.send_notification_to_likes
        findViewById<SwitchCompat>(R.id.switchCommentsNotifications).isChecked = userSettings.send_notification_to_comments
    }

    override fun layoutResource(): Int = R.layout.activity_settings

    override fun hasToolbar(): Boolean = true

    override fun screenToolbar(): Toolbar? = findViewById(R.id.toolbar)

    override fun isBackEnabled(): Boolean = true

    override fun isFullScreen(): Boolean = false

    override fun hideInputType(): Boolean = true

    /**
     * Error and success snack bars attach to this CoordinatorLayout.
     */
    override fun snackBarParentLayout(): View = findViewById<CoordinatorLayout>(R.id.contentLayout)

    override fun presenter(): BasePresenter? = presenter

    override fun progressMessage(): String = getString(R.string.please_wait)
}

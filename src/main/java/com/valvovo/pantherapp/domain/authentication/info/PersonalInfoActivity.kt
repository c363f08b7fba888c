/*
 * Shows the signed-in user's profile. initializeComponents builds a PersonalInfoPresenter with
 * this activity as its PersonalInfoIView, and the presenter later hands a ProfileModel back
 * through viewProfileData, which fills the name, mobile and username fields and loads the picture
 * with Glide. The small overrides give BaseActivity the layout, toolbar, snackbar parent,
 * presenter and progress text it asks for. Two controls open the edit-profile and change-password
 * screens.
 */
package com.valvovo.pantherapp.domain.authentication.info

import android.content.Intent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.authentication.password.ChangePasswordActivity
import com.valvovo.pantherapp.domain.authentication.profile.EditProfileActivity
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager

import de.hdodenhof.circleimageview.CircleImageView

class PersonalInfoActivity : BaseActivity(), PersonalInfoIView {
    /**
     * Stays null until initializeComponents runs, so presenter() returns null before that point.
     */
    var presenter: PersonalInfoPresenter? = null

    companion object {
        /**
         * @param appCompactActivity activity of the context
         * @param willBeFinished if true then start this activity with [Intent.FLAG_ACTIVITY_CLEAR_TASK], [Intent.FLAG_ACTIVITY_CLEAR_TOP], [Intent.FLAG_ACTIVITY_NEW_TASK]
         */
        fun start(appCompactActivity: AppCompatActivity, willBeFinished: Boolean) {
            val intent = Intent(appCompactActivity, PersonalInfoActivity::class.java)
            // With willBeFinished true, the flags clear the current task and start this screen in
            // a new one, so Back leaves it instead of returning to the caller. With false, it is
            // pushed onto the caller's back stack.
            if (willBeFinished) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            appCompactActivity.startActivity(intent)
        }
    }

    override fun layoutResource(): Int = R.layout.activity_personal_info

    override fun hasToolbar(): Boolean = true

    override fun isBackEnabled(): Boolean = true

    override fun isFullScreen(): Boolean = false

    override fun screenToolbar(): Toolbar? = findViewById(R.id.toolbar)

    override fun snackBarParentLayout(): View? = findViewById<CoordinatorLayout>(R.id.contentLayout)

    override fun presenter(): BasePresenter? = presenter

    override fun initializeComponents() {
        // Passing this activity as the view is how profile data gets back here, through
        // viewProfileData.
        presenter = PersonalInfoPresenter(AuthenticationRepo(), PreferencesManager(this), this)
        val btnEditProfile = findViewById<AppCompatButton>(R.id.btnEditProfile)
        btnEditProfile.setOnClickListener {
            // A plain intent with no flags, so this screen stays under the edit screen and is
            // shown again on Back.
            startActivity(Intent(this@PersonalInfoActivity, EditProfileActivity::class.java))
        }

        val tvChangePassword = findViewById<AppCompatTextView>(R.id.tvChangePassword)
        tvChangePassword.setOnClickListener {
            startActivity(Intent(this@PersonalInfoActivity, ChangePasswordActivity::class.java))
        }
    }

    override fun hideInputType(): Boolean =true

    override fun progressMessage(): String? = getString(R.string.please_wait)

    /**
     * Views are looked up on each call, so repeated calls overwrite the fields with the latest
     * ProfileModel.
     */
    override fun viewProfileData(profileModel: ProfileModel) {
        val tvFullName = findViewById<TextInputEditText>(R.id.etFullName)
        tvFullName.setText(profileModel.fullname)
        val etMobile = findViewById<TextInputEditText>(R.id.etMobile)
        etMobile.setText(profileModel.mobile)
        val tvUsername = findViewById<TextInputEditText>(R.id.etUsername)
        tvUsername.setText(profileModel.username)
        val profileImage = findViewById<CircleImageView>(R.id.profileImage)
        // The application context ties the image request to the app rather than to this activity.
        // The test drawable is shown while the image loads and also if the load fails.
        Glide.with(applicationContext)
                .load(profileModel.profile_image)
                .placeholder(R.drawable.test) // default and placeholder are the same image
                .error(R.drawable.test)
                .centerCrop()
                .into(profileImage)
    }
}

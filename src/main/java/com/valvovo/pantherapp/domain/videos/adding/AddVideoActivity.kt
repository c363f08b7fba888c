/*
 * Screen that gathers a title, description, trend and gallery video, then hands them to
 * AddVideoPresenter for upload. initializeComponents builds the presenter with this activity as
 * both view and dialog listener, and wires the three clicks. Trend picking runs from getTrends to
 * openTrendDialog to onChooseTrend. File picking runs from the permission request through the
 * gallery to onActivityResult, which fills videoFile. Results come back through
 * videoAddedSuccessfully, which locks the upload button and closes the screen.
 */
package com.valvovo.pantherapp.domain.videos.adding

import android.Manifest
import android.content.Intent
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.github.florent37.runtimepermission.kotlin.askPermission
import com.google.android.material.textfield.TextInputEditText
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.trends.TrendsTag
import com.valvovo.pantherapp.helpers.FileUtils
import com.valvovo.pantherapp.helpers.content
import com.valvovo.pantherapp.network.repos.CommonRepo
import com.valvovo.pantherapp.network.repos.VideosRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import java.io.File
import java.io.IOException

/**
 * Request code that marks the gallery pick, so onActivityResult can tell its result apart.
 */
private const val GALLERY: Int = 5001

class AddVideoActivity : BaseActivity(), AddVideoIView,
    AddVideoIView.AddVideoTrendDialogListeners {

    /**
     * Kept so onChooseTrend and onCancel can dismiss the dialog; replaced each time
     * openTrendDialog runs.
     */
    var chooseTrendDialog: ChooseTrendDialog? = null
    /**
     * Set in initializeComponents and also returned by presenter() to the base class.
     */
    var presenter: AddVideoPresenter? = null
    /**
     * Stays null until a video is picked from the gallery.
     */
    private var videoFile: File? = null

    companion object {

        /**
         * With willBeFinished, NEW_TASK plus CLEAR_TASK clears the current task, so back no longer
         * returns to the calling screen.
         */
        fun start(appCompactActivity: AppCompatActivity, willBeFinished: Boolean) {
            val intent = Intent(appCompactActivity, AddVideoActivity::class.java)
            if (willBeFinished) {
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
            }
            appCompactActivity.startActivity(intent)
        }

    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun layoutResource(): Int {
        return R.layout.activity_add_video
    }

    override fun screenToolbar(): Toolbar {
        return findViewById(R.id.toolbar)
    }

    override fun snackBarParentLayout(): View {
        return findViewById<CoordinatorLayout>(R.id.contentLayout)
    }

    override fun initializeComponents() {
        presenter = AddVideoPresenter(VideosRepo(), CommonRepo(), PreferencesManager(this), this, this)
        findViewById<TextInputEditText>(R.id.etVideoTrend).setOnClickListener {
            Log.e("TEST", "CLICKED")
            presenter?.getTrends()
        }

        findViewById<TextInputEditText>(R.id.etVideoFile).setOnClickListener {
            checkGalleryPermission()
        }

        findViewById<AppCompatButton>(R.id.btnUpload).setOnClickListener {
            // Title and description are read at click time; videoFile is still null if no video
            // was picked, and is passed as is.
            presenter?.addVideo(findViewById<TextInputEditText>(R.id.etVideoTitle).content(),
                findViewById<TextInputEditText>(R.id.etVideoDescription).content(), videoFile)
        }
    }

    override fun presenter(): BasePresenter? {
        return presenter
    }

    override fun progressMessage(): String {
        return getString(R.string.please_wait)
    }

    override fun videoAddedSuccessfully() {
        // Closes a moment later, so the success snack bar is seen first.
        findViewById<AppCompatButton>(R.id.btnUpload).isEnabled = false
        snackBarParentLayout().postDelayed({ finish() }, 1500)
    }

    private fun checkGalleryPermission() {
        // The gallery opens only once READ_EXTERNAL_STORAGE is granted.
        askPermission(Manifest.permission.READ_EXTERNAL_STORAGE) {
            if (it.isAccepted) {
                chooseVideoFromGallery()
            }
        }
            .onDeclined {
                // a declined permission is ignored
            }
    }

    private fun chooseVideoFromGallery() {
        // ACTION_PICK on the external video collection, limited to video MIME types.
        val galleryIntent = Intent(Intent.ACTION_PICK)
            .setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
        startActivityForResult(galleryIntent, GALLERY)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val contentURI = data?.data
        // Only the gallery request with a returned URI is handled; other requests, or results
        // without data, leave videoFile as it was.
        if (requestCode == GALLERY && contentURI != null) {
            try {
                // The video is copied into the cache, so it can be sent as a file.
                videoFile = FileUtils.getFile(this, contentURI)
                findViewById<TextInputEditText>(R.id.etVideoFile).setText(videoFile?.name)
            } catch (e: IOException) {
                // On failure, the earlier videoFile and field text are kept.
                e.printStackTrace()
            }
        }
    }

    override fun openTrendDialog(trends: List<TrendsTag>) {
        Log.e("TEST", "openTrendDialog CLICKED")
        // A new dialog is built from the given trends on every call.
        chooseTrendDialog = ChooseTrendDialog(this, this, trends)
        chooseTrendDialog?.show()
    }

    override fun onChooseTrend(trendsTag: TrendsTag) {
        // The dialog is dismissed first; then the name goes into the field and the choice goes to
        // the presenter.
        chooseTrendDialog?.dismiss()
        findViewById<TextInputEditText>(R.id.etVideoTrend).setText(trendsTag.name)
        presenter?.chooseTrend(trendsTag)
    }

    override fun onCancel() {
        chooseTrendDialog?.dismiss()
    }

}

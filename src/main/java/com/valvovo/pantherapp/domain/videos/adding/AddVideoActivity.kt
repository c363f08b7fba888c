package com.valvovo.pantherapp.domain.videos.adding

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.textfield.TextInputEditText
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.trends.TrendsTag
import com.valvovo.pantherapp.network.repos.CommonRepo
import com.valvovo.pantherapp.network.repos.VideosRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class AddVideoActivity : BaseActivity(), AddVideoIView,
    AddVideoIView.AddVideoTrendDialogListeners {

    var chooseTrendDialog: ChooseTrendDialog? = null
    var presenter: AddVideoPresenter? = null

    companion object {

        /**
         * When willBeFinished is true, the flags clear the existing task first, so this screen
         * starts as the root and Back does not return to the caller.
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
        // The presenter is built here, so presenter() returns null before this method runs.
        presenter = AddVideoPresenter(VideosRepo(), CommonRepo(), PreferencesManager(this), this)
        findViewById<TextInputEditText>(R.id.etVideoTrend).setOnClickListener {
            Log.e("TEST", "CLICKED")
            // Trends are fetched on each tap; the dialog opens only when the presenter calls
            // openTrendDialog.
            presenter?.getTrends()
        }

        findViewById<AppCompatButton>(R.id.btnUpload).setOnClickListener {

        }
    }

    override fun presenter(): BasePresenter? {
        return presenter
    }

    override fun progressMessage(): String {
        return getString(R.string.please_wait)
    }

    override fun videoAddedSuccessfully() {


    }

    override fun openTrendDialog(trends: List<TrendsTag>) {
        Log.e("TEST", "openTrendDialog CLICKED")
        // Each call replaces the stored dialog reference without dismissing any dialog shown
        // earlier.
        chooseTrendDialog = ChooseTrendDialog(this, this, trends)
        chooseTrendDialog?.show()
    }

    /**
     * The field shows the trend's name, while the presenter receives the whole TrendsTag.
     */
    override fun onChooseTrend(trendsTag: TrendsTag) {
        chooseTrendDialog?.dismiss()
        findViewById<TextInputEditText>(R.id.etVideoTrend).setText(trendsTag.name)
        presenter?.chooseTrend(trendsTag)
    }

    override fun onCancel() {
        chooseTrendDialog?.dismiss()
    }

}

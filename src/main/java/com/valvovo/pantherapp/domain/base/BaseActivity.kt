package com.valvovo.pantherapp.domain.base

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.valvovo.pantherapp.helpers.SnackBarUtils
import com.valvovo.pantherapp.network.networkresponses.ErrorResponse
import com.valvovo.pantherapp.utils.ProgressDialogManager

/**
 * BaseActivity: this serves as the parent activity for all the activities wanting to take
 * advantage of some of its functionalities.
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Never assigned here. Reading it before a subclass sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Null until onCreate, so show/hide calls made before that do nothing.
     */
    private var progressDialogManager: ProgressDialogManager?  = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        progressDialogManager = ProgressDialogManager()

        // Window features must be requested before setContentView, or Android throws an
        // AndroidRuntimeException, so this block has to stay above the content call.
        if (isFullScreen()) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        if (hideInputType()) {
            // Runs before the layout is set, so it only hides the keyboard if some view already
            // holds focus.
            hideInputTyping()
        }

        // Must come before configureToolbar and initializeComponents, since both rely on views
        // from this layout.
        setContentView(layoutResource())

        if (hasToolbar()) {
            configureToolbar()
        }

        initializeComponents()
        // Observers are attached only after the views exist, because their callbacks read
        // snackBarParentLayout().
        observeLiveData()
    }

    private fun configureToolbar() {
        setSupportActionBar(screenToolbar())
        // The title is hidden whether or not the back button is shown.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        if (isBackEnabled()) {
            supportActionBar?.setDisplayShowTitleEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

    }

    /**
     * onOptionsItemSelected : Implementation of the BackButton when needed
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, not only home/up, triggers onBackPressed; the item is then still passed
        // to super.
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * hideInputTyping: Utility function to hide the Keyboard
     */
    private fun hideInputTyping() {
        // No focused view means no window token, so the keyboard is left as is.
        if (currentFocus != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
    }

    /**
     * initializeComponents: Method executed right after setContentView
     */
    protected abstract fun initializeComponents()

    /**
     * layoutResource: Layout Resource in XML format, example: setContentView(R.layout.example_layout)
     */
    abstract fun layoutResource(): Int

    /**
     * isFullScreen: boolean to indicate whether the activity will run in fullscreen or not
     */
    abstract fun isFullScreen(): Boolean

    /**
     * hasToolbar: boolean to indicate wether the activity has or not a toolbar
     */
    abstract fun hasToolbar(): Boolean

    /**
     * hideInputType: boolean to hide or not the keyboard when launching the activity
     */
    abstract fun hideInputType(): Boolean

    /**
     * screenToolbar: this has to be the object that holds the toolbar in the view
     */
    abstract fun screenToolbar(): Toolbar?

    /**
     * isBackEnabled: boolean that indicates whether the view will have a back button - only if it has toolbar
     */
    abstract fun isBackEnabled(): Boolean

    /**
     * snackBarParentLayout: the parent view where to show all the messages from the server,
     * in general this is a ConstraintLayout
     */
    abstract fun snackBarParentLayout(): View?

    /**
     * progressMessage: String with the message to show in the progress dialog
     */
    abstract fun progressMessage(): String?

    /**
     * showProgressDialog : Shows the loading dialog with the progress message
     */
    open fun showProgressDialog() {
        progressDialogManager?.showProgressDialog(this, progressMessage().orEmpty())
    }

    /**
     * hideProgressDialog : Dismisses the loading dialog
     */
    open fun hideProgressDialog() {
        progressDialogManager?.hideProgressDialog()
    }

    private fun showErrorMessage(errorModel: ErrorResponse) {
        SnackBarUtils.showErrorSnackBar(this, snackBarParentLayout(), errorModel.message)
    }

    private fun showSuccessMessage(messageCode: String) {
        SnackBarUtils.showSuccessSnackBar(this, snackBarParentLayout(), messageCode)
    }

    /**
     * observeLiveData: observes the presenter's messages and progress state
     */
    private fun observeLiveData() {
        // A null presenter means no observers are attached. Observers are tied to this activity's
        // lifecycle and stop on destroy.
        presenter()?.errorMessage?.observe(this, { errorModel ->
            errorModel?.let { showErrorMessage(it) }
        })

        presenter()?.successMessage?.observe(this, { messageCode ->
            messageCode?.let { showSuccessMessage(it) }
        })

        // A null value matches neither branch, so the dialog state is left unchanged.
        presenter()?.inProgress?.observe(this, Observer<Boolean> { inProgress ->
            if (inProgress == true) {
                showProgressDialog()
            } else if (inProgress == false) {
                hideProgressDialog()
            }
        })
    }

    /**
     * Presenter: this will be the only presenter handling stuff happening in this activity
     */
    abstract fun presenter(): BasePresenter?

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from other screens, so data is re-requested each
        // time. The returned Job is not kept.
        presenter()?.hydrate()

    }

}

package com.valvovo.pantherapp.domain.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valvovo.pantherapp.helpers.SnackBarUtils
import com.valvovo.pantherapp.network.networkresponses.ErrorResponse
import com.valvovo.pantherapp.utils.ProgressDialogManager

abstract class BaseFragment: Fragment() {

    private var progressDialogManager: ProgressDialogManager?  = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the FragmentManager adds the view to the container itself.
        // Attaching here too would give the view a second parent.
        return inflater.inflate(layoutResource(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeComponents(view)
        // Created after initializeComponents, so showProgressDialog called from there is a no-op.
        progressDialogManager = ProgressDialogManager()
        observeLiveData()
    }

    /**
     * initializeComponents: Method executed right after the view is created
     */
    abstract fun initializeComponents(view: View)

    /**
     * layoutResource: Layout Resource in XML format, example: R.layout.example_layout
     */
    abstract fun layoutResource(): Int


    /**
     * snackBarParentLayout: the parent view where to show all the messages from the server,
     * in general this is a ConstraintLayout
     */
    abstract fun snackBarParentLayout(): View

    /**
     * progressMessage: String with the message to show in the progress dialog
     */
    abstract fun progressMessage(): String

    /**
     * showProgressDialog : Shows the loading dialog with the progress message
     */
    open fun showProgressDialog() {
        // requireContext throws IllegalStateException if the fragment is not attached.
        progressDialogManager?.showProgressDialog(requireContext(), progressMessage())
    }

    /**
     * hideProgressDialog : Dismisses the loading dialog
     */
    open fun hideProgressDialog() {
        progressDialogManager?.hideProgressDialog()
    }

    private fun showErrorMessage(errorModel: ErrorResponse) {
        SnackBarUtils.showErrorSnackBar(requireContext(), snackBarParentLayout(), errorModel.message)
    }

    private fun showSuccessMessage(messageCode: String) {
        SnackBarUtils.showSuccessSnackBar(requireContext(), snackBarParentLayout(), messageCode)
    }

    /**
     * observeLiveData: observes the presenter's messages and progress state
     */
    private fun observeLiveData() {
        // Observers are bound to the fragment's lifecycle, and a null presenter skips them all.
        presenter()?.errorMessage?.observe(this, { errorModel ->
            errorModel?.let { showErrorMessage(it) }
        })

        presenter()?.successMessage?.observe( this, { messageCode ->
            messageCode?.let { showSuccessMessage(it) }
        })

        presenter()?.inProgress?.observe(this, { inProgress ->
            if (inProgress == true) {
                showProgressDialog()
            } else if (inProgress == false) {
                hideProgressDialog()
            }
        })
    }

    /**
     * Presenter: this will be the only presenter handling stuff happening in this fragment
     */
    abstract fun presenter(): BasePresenter?

    override fun onResume() {
        super.onResume()
        // Re-requests data on every resume. The Job is ignored.
        presenter()?.hydrate()
    }

}

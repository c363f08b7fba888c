/*
 * Shows a comments screen with an empty list and a button that opens a dialog for adding a
 * comment. The activity serves as the adapter's callbacks for edit and delete and as the dialog's
 * DialogListener. Both dialog buttons only dismiss the dialog, and no comment is stored or sent.
 * presenter() returns null, so the base class receives no presenter.
 */
package com.valvovo.pantherapp.domain.comments

import android.content.Intent
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.browsing.details.AddingCommentDailog
import com.valvovo.pantherapp.domain.browsing.details.CommentsIView
import com.valvovo.pantherapp.domain.videos.details.VideoCommentsAdapter
import com.valvovo.pantherapp.domain.videos.details.VideoDetailsIView

/**
 * The API has no comments, so there is nothing to load: no presenter, and the list stays empty.
 */
class CommentsActivity : BaseActivity(),
    CommentsIView,
    VideoDetailsIView.VideoDetailsCommentsIView,
    DialogListener {

    companion object {
        /**
         * With willBeFinished true, CLEAR_TOP, NEW_TASK and CLEAR_TASK start the screen in a fresh
         * task without the screens behind it.
         */
        fun start(appCompactActivity: AppCompatActivity, willBeFinished: Boolean) {
            val intent = Intent(appCompactActivity, CommentsActivity::class.java)
            if (willBeFinished)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            appCompactActivity.startActivity(intent)
        }
    }

    /**
     * Holds the most recently opened dialog, so confirm and cancel dismiss that one.
     */
    private var addingCommentDialog: AddingCommentDailog? = null

    override fun initializeComponents() {
        findViewById<RecyclerView>(R.id.commentsRecycler).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.commentsRecycler).adapter =
            VideoCommentsAdapter(emptyList(), this, this)

        findViewById<MaterialButton>(R.id.btnAddComment).setOnClickListener {
            // Each tap builds a new dialog, shows it and stores it for the listener methods.
            addingCommentDialog = AddingCommentDailog(this, this).also { it.show() }
        }
    }

    /**
     * AddingCommentDailog does not close itself, so both of its buttons dismiss it here.
     */
    override fun onConfirmClicked() {
        addingCommentDialog?.dismiss()
    }

    override fun onCancelClicked() {
        addingCommentDialog?.dismiss()
    }

    /**
     * Edit and delete taps from the adapter do nothing, since the adapter is built with an empty
     * list.
     */
    override fun onCommentEditClicked(id: Long) {
    }

    override fun onCommentDeleteClicked(id: Long) {
    }

    override fun layoutResource(): Int = R.layout.activity_comments

    override fun hasToolbar(): Boolean = true

    override fun screenToolbar(): Toolbar? = findViewById(R.id.toolbar)

    override fun isBackEnabled(): Boolean = true

    override fun isFullScreen(): Boolean = false

    override fun hideInputType(): Boolean = true

    override fun snackBarParentLayout(): View = findViewById<CoordinatorLayout>(R.id.contentLayout)

    override fun presenter(): BasePresenter? = null

    override fun progressMessage(): String = getString(R.string.please_wait)
}

/*
 * Shows the trend tags whose names contain the text typed in the search field, and opens the
 * chosen tag's video list. Each text change goes to SearchPresenter.search, which filters its
 * stored trends and calls showTrends, which swaps in a new adapter. The activity also implements
 * AddVideoIView.AddVideoTrendDialogListeners so it can be handed to TrendsAdapter, which reports
 * taps through onChooseTrend.
 */
package com.valvovo.pantherapp.domain.browsing.search

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.trends.TrendsTag
import com.valvovo.pantherapp.domain.videos.adding.AddVideoIView
import com.valvovo.pantherapp.domain.videos.adding.TrendsAdapter
import com.valvovo.pantherapp.domain.videos.all.ShowAllActivity
import com.valvovo.pantherapp.network.repos.CommonRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class SearchActivity : BaseActivity(), SearchIView, AddVideoIView.AddVideoTrendDialogListeners {

    companion object {
        /**
         * With willBeFinished true the search screen starts a fresh task with CLEAR_TOP, NEW_TASK
         * and CLEAR_TASK, clearing the screens behind it.
         */
        fun start(appCompactActivity: AppCompatActivity, willBeFinished: Boolean) {
            val intent = Intent(appCompactActivity, SearchActivity::class.java)
            if (willBeFinished)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            appCompactActivity.startActivity(intent)
        }
    }

    var presenter: SearchPresenter? = null

    override fun initializeComponents() {
        // Views are found by id on each use. The presenter is made before the text watcher is
        // added, so every text change has a presenter to reach.
        presenter = SearchPresenter(CommonRepo(), PreferencesManager(this), this)

        findViewById<RecyclerView>(R.id.searchRecycler).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Attaches an empty adapter at once, so the list has one before any text is typed or any
        // trends arrive.
        showTrends(listOf())

        findViewById<AppCompatEditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(text: Editable?) {
                // A null Editable becomes an empty string, which the presenter turns into an empty
                // result list.
                presenter?.search(text?.toString().orEmpty())
            }
        })
    }

    override fun showTrends(trends: List<TrendsTag>) {
        // TrendsAdapter keeps the list it is built with, so each result list gets a new adapter.
        findViewById<RecyclerView>(R.id.searchRecycler).adapter = TrendsAdapter(trends, this, this)
    }

    override fun onChooseTrend(trendsTag: TrendsTag) {
        // false opens the list on top of this screen without clearing flags, so back returns to
        // the search.
        ShowAllActivity.start(this, false, trendsTag.id, trendsTag.name)
    }

    /**
     * TrendsAdapter never calls this; there is no dialog to cancel here.
     */
    override fun onCancel() {
    }

    override fun layoutResource(): Int = R.layout.activity_search

    override fun hasToolbar(): Boolean = true

    override fun screenToolbar(): Toolbar? = findViewById(R.id.toolbar)

    override fun isBackEnabled(): Boolean = true

    override fun isFullScreen(): Boolean = false

    override fun hideInputType(): Boolean = false

    override fun snackBarParentLayout(): View = findViewById<CoordinatorLayout>(R.id.contentLayout)

    override fun presenter(): BasePresenter? = presenter

    override fun progressMessage(): String = getString(R.string.please_wait)
}

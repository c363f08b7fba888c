/*
 * Lets the user pick trend tags shown as chips and save the choice. The presenter passes the tag
 * list to viewTags, which keeps the list in selectedChips and draws one chip per tag. Tapping a
 * chip flips that tag's selected flag on the same object, so Save reads the current picks
 * directly. routeToProperScreen then closes the screen or moves on to SubscriptionActivity,
 * depending on the flag given to start.
 */
package com.valvovo.pantherapp.domain.trends

import android.content.Intent
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.chip.ChipGroup
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BaseActivity
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.management.subscription.SubscriptionActivity
import com.valvovo.pantherapp.network.repos.CommonRepo
import com.valvovo.pantherapp.utils.PreferencesManager

class TrendsActivity: BaseActivity(), TrendsIView {

    /**
     * Read from the intent in initializeComponents; routeToProperScreen uses it to choose where to
     * go.
     */
    private var isFromSettingsScreen: Boolean = false

    companion object {

        /**
         * When willBeFinished is set, the new-task and clear-task flags clear the existing task
         * before this screen starts, so back cannot return to the caller.
         */
        fun start(appCompactActivity: AppCompatActivity, willBeFinished: Boolean, fromSettingsScreen: Boolean = false) {
            val intent = Intent(appCompactActivity, TrendsActivity::class.java)
            intent.putExtra("isFromSettingsScreen", fromSettingsScreen)
            if (willBeFinished)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            appCompactActivity.startActivity(intent)
        }
    }

    private var presenter: TrendsPresenter? = null
    /**
     * Holds every loaded tag, selected or not; these are the same objects the chips toggle.
     */
    private var selectedChips: List<TrendsTag> = listOf()

    override fun initializeComponents() {
        isFromSettingsScreen = intent.getBooleanExtra("isFromSettingsScreen", false)
        presenter = TrendsPresenter(CommonRepo(), PreferencesManager(this), this)
        findViewById<AppCompatButton>(R.id.btnSave).setOnClickListener {
            // For example, tags 4, 7 and 9 with only 4 and 9 selected give [SelectedTag(4),
            // SelectedTag(9)]; with none selected, an empty list is sent.
            val selectedListIds = selectedChips.filter { it.selected }.map { SelectedTag(id = it.id) }
            presenter?.saveTrends(UpdatingUserTrends(selectedListIds))
        }
    }

    override fun layoutResource(): Int {
        return R.layout.activity_trends
    }

    override fun screenToolbar(): Toolbar? {
        return null
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun snackBarParentLayout(): View {
        return findViewById<ConstraintLayout>(R.id.contentLayout)
    }

    override fun presenter(): BasePresenter? {
        return presenter
    }

    override fun progressMessage(): String {
        return getString(R.string.please_wait)
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun hideInputType(): Boolean {
        return true
    }

    override fun isBackEnabled(): Boolean {
        return false
    }

    /**
     * When opened from settings, the screen only closes; otherwise it opens SubscriptionActivity.
     */
    override fun routeToProperScreen() {
        if(isFromSettingsScreen) {
            finish()
        } else {
            SubscriptionActivity.start(this, true)
        }
    }

    override fun viewTags(tags: List<TrendsTag>) {
        selectedChips = tags
        // The chips of an earlier load are cleared first, so each tag shows once.
        findViewById<ChipGroup>(R.id.chipGroup).removeAllViews()
        tags.forEach {
            findViewById<ChipGroup>(R.id.chipGroup).addView(getChip(it))
        }
    }

    private fun getChip(trendsTag: TrendsTag): Chip {
        val chip = Chip(this)
        chip.setChipDrawable(ChipDrawable.createFromResource(this, R.xml.chip))
        // 10 dp converted to pixels for the screen density, for example 20 px at density 2.0.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics).toInt()
        // A tag that starts selected gets the done icon. An unselected tag shows no icon until it
        // is tapped, after which selectChip sets done or close.
        if (trendsTag.selected)
            chip.chipIcon = ContextCompat.getDrawable(applicationContext, R.drawable.ic_done)
        chip.setPadding(padding, padding, padding, padding)
        chip.text = trendsTag.name
        chip.setOnClickListener {
            selectChip(chip, trendsTag)
        }
        chip.setTextAppearanceResource(R.style.ChipTextStyle)
        return chip
    }

    /**
     * Flips the tag's flag and swaps the icon to match: done when selected, close when deselected.
     * Nothing is sent until Save is pressed.
     */
    private fun selectChip(chip: Chip, trendsTag: TrendsTag) {
        if(trendsTag.selected) {
            trendsTag.selected = false
            chip.chipIcon = ContextCompat.getDrawable(applicationContext, R.drawable.ic_close)
        }
        else {
            trendsTag.selected = true
            chip.chipIcon = ContextCompat.getDrawable(applicationContext, R.drawable.ic_done)
        }
    }
}

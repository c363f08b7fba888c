package com.valvovo.pantherapp.domain.management

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valvovo.pantherapp.AppTest
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.browsing.main.MainActivity
import com.valvovo.pantherapp.domain.management.subscription.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SubscriptionTest : AppTest() {

    private fun screen(): SubscriptionActivity {
        login(OMAR)
        val screen = launch(SubscriptionActivity::class.java)
        assertTrue(waitFor { screen.presenter!!.packages.size == 3 })
        return screen
    }

    private fun SubscriptionActivity.selected() = presenter!!.packages.filter { it.selected }.map { it.name }

    @Test
    fun `J7 packages are listed, one is selected, subscribe stays unpaid, skip opens main`() {
        val screen = screen()
        val list = screen.findViewById<RecyclerView>(R.id.subscriptionsRecycler)
        assertTrue(waitForText(screen, "Basic") && waitForText(screen, "Follow up to 5 channels"))
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("Plus", screen.presenter!!.selectedPackage!!.name)
        screen.findViewById<View>(R.id.btnSubscribe).performClick()
        idle()
        assertNull(nextStarted(screen))
        assertNull(api.read { it.byMobile(OMAR)!!.packageId })
        assertFalse(prefs.currentUser().is_subscribed)
        screen.findViewById<View>(R.id.tvSkip).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(screen)!!.component!!.className)
    }

    @Test
    fun `selecting a package - tap selects, tap again deselects, another moves it, none asks for one`() {
        val screen = screen()
        screen.onItemClick(0)
        assertEquals(listOf("Basic"), screen.selected())
        screen.onItemClick(0)
        assertEquals(emptyList<String>(), screen.selected())
        assertNull(screen.presenter!!.selectedPackage)
        screen.onItemClick(1)
        screen.onItemClick(2)
        assertEquals(listOf("Pro"), screen.selected())
        assertEquals("Pro", screen.presenter!!.selectedPackage!!.name)
        screen.onItemClick(2)
        screen.findViewById<View>(R.id.btnSubscribe).performClick()
        assertTrue(waitForText(screen, app.getString(R.string.you_should_select_package)))
    }
}

/*
 * Covers the stories tab and the search screen. The stories test selects the tab on MainActivity
 * and checks that the one listed story owner opens ChannelDetailsActivity with that user's id. The
 * search test types into the field and checks which trend names are listed, that clearing the
 * field empties the list, and that matching ignores case.
 */
package com.valvovo.pantherapp.domain.browsing

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valvovo.pantherapp.AppTest
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.browsing.main.MainActivity
import com.valvovo.pantherapp.domain.browsing.search.SearchActivity
import com.valvovo.pantherapp.domain.channels.details.ChannelDetailsActivity
import com.valvovo.pantherapp.domain.videos.all.ShowAllActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** A tall screen, so that every row of the short seeded lists is laid out. */
@Config(qualifiers = "h2000dp")
class StoriesAndSearchTest : AppTest() {

    /**
     * Gives each laid-out row's texts in row order; only rows currently laid out are counted,
     * which the tall screen qualifier keeps equal to every row.
     */
    private fun shown(list: RecyclerView) = (0 until list.childCount).map { texts(list.getChildAt(it)) }

    @Test
    fun `stories tab lists my followings' stories and opens the channel`() {
        login(SARA)
        val main = launch(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_stories
        idle()
        val list = main.findViewById<RecyclerView>(R.id.storiesRecycler)
        assertTrue(waitFor { list.childCount > 0 })
        // Only OMAR, with one story, appears for SARA.
        assertEquals(listOf(listOf("Omar Khaled", "1 story")), shown(list))
        list.getChildAt(0).performClick()
        val next = nextStarted(main)!!
        assertEquals(ChannelDetailsActivity::class.java.name, next.component!!.className)
        assertEquals(api.userId(OMAR), next.getLongExtra("data", 0))
    }

    @Test
    fun `search lists the trends whose names hold the text and opens show all`() {
        login(SARA)
        val main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.search).performClick()
        // Starts SearchActivity with the intent MainActivity sent, so any extras it set are
        // present.
        val search = launch(SearchActivity::class.java, nextStarted(main)!!)
        val field = search.findViewById<EditText>(R.id.etSearch)
        val list = search.findViewById<RecyclerView>(R.id.searchRecycler)
        field.setText("co")
        assertTrue(waitFor { list.childCount == 2 })
        // Both names begin with co, and their order is checked too.
        assertEquals(listOf(listOf("Comedy"), listOf("Cooking")), shown(list))
        field.setText("")
        // An empty query lists nothing rather than every trend.
        assertTrue(waitFor { list.childCount == 0 })

        // Upper-case text still finds Gaming, so matching ignores case.
        field.setText("GAM")
        assertTrue(waitFor { list.childCount == 1 })
        list.getChildAt(0).performClick()
        val next = nextStarted(search)!!
        assertEquals(ShowAllActivity::class.java.name, next.component!!.className)
        // Show all gets the tag id as data and the tag name as title.
        assertEquals(api.read { s -> s.tags.first { it.name == "Gaming" }.id }, next.getLongExtra("data", 0))
        assertEquals("Gaming", next.getStringExtra("title"))
    }
}

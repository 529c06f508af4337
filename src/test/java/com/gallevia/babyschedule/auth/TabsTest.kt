/*
 * Robolectric tests for MainActivity's bottom tabs and for the default tab chosen in general
 * settings. tabIds and tags are parallel lists: index i pairs a tab view with the tag of the
 * fragment it shows. This lets shownTab check that the selected view and the visible fragment
 * agree.
 */
package com.gallevia.babyschedule.auth

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.TestSupport
import com.gallevia.babyschedule.ui.main.MainActivity
import com.gallevia.babyschedule.ui.settings.GeneralSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TabsTest {

    private val tabIds = listOf(R.id.tab_home, R.id.tab_record, R.id.tab_growth, R.id.tab_album, R.id.tab_mine)
    private val tags = listOf("tag_home", "tag_record", "tag_growth", "tag_album", "tag_mine")

    @Before
    fun setUp() = TestSupport.reset()

    /** The index of the one selected tab, checked against the one fragment shown. */
    private fun shownTab(main: MainActivity): Int {
        // Both filters must give the same indices, and single() fails the test when zero or
        // several tabs are selected.
        val selected = tabIds.indices.filter { main.findViewById<View>(tabIds[it]).isSelected }
        val shown = tags.indices.filter { main.supportFragmentManager.findFragmentByTag(tags[it])?.isVisible == true }
        assertEquals(selected, shown)
        return selected.single()
    }

    /**
     * idle after setup lets fragment work posted during creation finish before any check.
     */
    private fun openMain() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { TestSupport.idle() }

    @Test
    fun tabsSwitchAndShowTheSelectedOne() {
        val main = openMain()
        assertEquals(0, shownTab(main))
        // A mixed order visits every tab and ends on tab 0, so each switch starts from a different
        // tab.
        for (i in listOf(2, 4, 1, 3, 0)) {
            main.findViewById<View>(tabIds[i]).performClick()
            TestSupport.idle()
            assertEquals(i, shownTab(main))
        }
    }

    @Test
    fun defaultTabFromGeneralSettingsAppliesOnlyWhenLoggedIn() {
        val settings = Robolectric.buildActivity(GeneralSettingsActivity::class.java).setup().get()
        val page = settings.window.decorView
        page.row(settings.getString(R.string.general_default_tab)).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 3, 3L)
        TestSupport.idle()
        page.textView(settings.getString(R.string.general_default_tab_desc, settings.getString(R.string.tab_album)))

        // Logged out, main opens on tab 0 despite the stored choice. After sign-in the same
        // setting opens tab 3.
        assertEquals(0, shownTab(openMain()))
        TestSupport.signIn()
        assertEquals(3, shownTab(openMain()))
    }
}

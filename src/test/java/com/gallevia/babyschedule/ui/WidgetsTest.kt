/*
 * Robolectric tests that build each shared widget in a themed context, drive it with real clicks
 * and record its callbacks in local lists. A chip test checks that a click on the selected chip
 * reports nothing. A rebind test binds a card and a switch row twice and checks that only the
 * second bind's text and listener remain.
 */
package com.gallevia.babyschedule.ui

import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.switchmaterial.SwitchMaterial
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.care.CareViews
import com.gallevia.babyschedule.data.model.RecordCategory
import com.gallevia.babyschedule.ui.adapter.TagChipAdapter
import com.gallevia.babyschedule.ui.widget.MetricCardView
import com.gallevia.babyschedule.ui.widget.SettingRowView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The shared widgets keep their state right when they are tapped or bound again. */
@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    /**
     * The application is wrapped in the app theme because Chip and SwitchMaterial read theme
     * attributes when they are created.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_BabySchedule)

    @Test
    fun tappingTheSelectedCategoryChipKeepsItChecked() {
        val picked = mutableListOf<RecordCategory>()
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = TagChipAdapter { picked += it }
            // RecyclerView creates child views only after measure and layout, so without these
            // getChildAt(0) would find no chip.
            measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
            layout(0, 0, 2000, 200)
        }
        // Going by the test name, the first chip is the category that starts selected; clicking it
        // must leave it checked and report no category.
        val all = list.getChildAt(0) as Chip
        all.performClick()
        assertTrue(all.isChecked)
        assertTrue(picked.isEmpty())
    }

    @Test
    fun reboundCardsAndSwitchRowsDropTheirOldHintAndListener() {
        var taps = 0
        val card = MetricCardView(context)
        card.bind(R.drawable.ic_baby_avatar_placeholder, "喂养", 0, "次", "去记录") { taps++ }
        card.bindFloat(R.drawable.ic_baby_avatar_placeholder, "体重", 0f, "kg", "还没有体重记录") { it.toString() }
        // A TextView counts only if it and every View ancestor up the parent chain are VISIBLE, so
        // texts from the first bind, such as 去记录, fail the check when left showing.
        val visible = CareViews.all<TextView>(card).filter { v -> generateSequence(v as View) { it.parent as? View }.all { it.visibility == View.VISIBLE } }
        assertEquals(listOf("体重", "还没有体重记录"), visible.map { it.text.toString() })
        card.performClick()
        // The click listener from the first bind must be gone, so taps stays 0.
        assertEquals(0, taps)

        val changes = mutableListOf<String>()
        val row = SettingRowView(context)
        row.bindSwitch("提醒", checked = false) { changes += "提醒 $it" }
        row.bindSwitch("夜间模式", checked = true) { changes += "夜间模式 $it" }
        // Neither bind may fire a listener, even though the second one sets the switch to checked.
        assertTrue(changes.isEmpty())
        // single() also proves the row holds exactly one switch; the click turns it from true to
        // false, and only the second bind's listener reports it.
        CareViews.all<SwitchMaterial>(row).single().performClick()
        assertEquals(listOf("夜间模式 false"), changes)
    }
}

/*
 * Robolectric tests of the growth tab, run on a fixed 400dp by 800dp xhdpi screen so the chart has
 * a real size to draw into. Helpers write a baby profile and growth records through the
 * repositories with runBlocking. The tests then open the tab through TestSupport.openTab and check
 * the summary line, the LineChart data and drawn colours, the milestone cards, period ends from
 * GrowthRepository.periodRange, and age-based suggestions. JUnit builds a fresh instance for each
 * test, so `now` is fixed once per test and every age and timestamp in that test is measured from
 * the same instant.
 */
package com.gallevia.babyschedule.growth

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.TestSupport
import com.gallevia.babyschedule.data.model.BabyProfile
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.Milestone
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.repository.BabyRepository
import com.gallevia.babyschedule.data.repository.GrowthRepository
import com.gallevia.babyschedule.data.repository.MilestoneRepository
import com.gallevia.babyschedule.data.repository.RecordRepository
import com.gallevia.babyschedule.data.repository.SuggestionRepository
import com.gallevia.babyschedule.ui.milestone.MilestoneLibraryActivity
import com.gallevia.babyschedule.ui.record.RecordEditActivity
import com.gallevia.babyschedule.ui.widget.FieldInputView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class GrowthPageTest {

    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000.
     */
    private val day = 86_400_000L
    private val now = System.currentTimeMillis()

    @Before
    fun setUp() = TestSupport.reset()


    /**
     * The baby's birth is set ageDays days before now and the profile is marked current.
     * getOrThrow turns a failed add into a test failure instead of a silent no-op.
     */
    private fun addBaby(ageDays: Long) = runBlocking {
        BabyRepository.add(BabyProfile("b1", "小宝", birthTimeMs = now - ageDays * day, isCurrent = true)).getOrThrow()
    }

    /**
     * Stores height and weight under the "height" and "weight" metric keys. The babyId comes from
     * whichever baby is current at call time, and the second test calls this with no baby added.
     */
    private fun addGrowth(daysAgo: Long, height: Float, weight: Float) = runBlocking {
        RecordRepository.add(
            BabyRecord(
                type = RecordType.GROWTH, timestamp = now - daysAgo * day, metrics = mapOf("height" to height, "weight" to weight),
                babyId = BabyRepository.currentId(),
            )
        ).getOrThrow()
    }


    /**
     * Renders the view into a bitmap of its laid-out size and returns the set of distinct ARGB
     * values, so a test can check that a colour was drawn anywhere. Bitmap.createBitmap throws on
     * a zero width or height, so the view must already be laid out.
     */
    private fun pixels(view: View): Set<Int> {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val all = IntArray(view.width * view.height)
        bitmap.getPixels(all, 0, view.width, 0, 0, view.width, view.height)
        return all.toSet()
    }

    @Test
    fun heightAndWeightEnteredInTheFormAreDrawnOnTheChart() {
        TestSupport.signIn()
        addBaby(ageDays = 200)
        addGrowth(daysAgo = 150, height = 58f, weight = 5.2f)
        addGrowth(daysAgo = 90, height = 64f, weight = 5.4f)
        // The tab opens with the baby 200 days old and two earlier growth records, taken 150 and
        // 90 days ago.
        val main = TestSupport.openTab(R.id.tab_growth)

        // The register button starts RecordEditActivity for a result, and the test builds that
        // activity from the started intent.
        main.findViewById<View>(R.id.btn_register_body).performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(RecordEditActivity::class.java, started.intent).setup().get()
        val fields = edit.findViewById<LinearLayout>(R.id.ll_type_fields)
        (fields.getChildAt(0) as FieldInputView).editText.setText("65.5")
        (fields.getChildAt(1) as FieldInputView).editText.setText("7.2")
        edit.findViewById<View>(R.id.btn_save).performClick()
        // Saving finishes asynchronously, so the test polls until the editor is finishing before
        // it reads the result.
        TestSupport.waitFor("the record saved") { edit.isFinishing }
        // The editor's result is handed to MainActivity by hand, because the two activities were
        // built separately and nothing routes the result between them.
        shadowOf(main).receiveResult(started.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        TestSupport.idle()

        assertEquals("最新身高 65.5 cm · 体重 7.2 kg", main.findViewById<TextView>(R.id.tv_hw_desc).text.toString())
        assertEquals(View.GONE, main.findViewById<View>(R.id.ll_hw_chart_empty).visibility)
        val chart = main.findViewById<LineChart>(R.id.chart_growth)
        // x is the age in completed months: 50 days old gives 1, 110 days 3, 200 days 6.
        val (height, weight) = chart.data.dataSets
        assertEquals(listOf(1f to 58f, 3f to 64f, 6f to 65.5f), height.entries.map { it.x to it.y })
        assertEquals(listOf(1f to 5.2f, 3f to 5.4f, 6f to 7.2f), weight.entries.map { it.x to it.y })
        val drawn = pixels(chart)
        // Each line's colour resource has to show up among the drawn pixels, which proves the line
        // was painted and not only held as data.
        assertTrue("height line drawn", main.getColor(R.color.chart_line_primary) in drawn)
        assertTrue("weight line drawn", main.getColor(R.color.chart_line_secondary) in drawn)
    }

    @Test
    fun summaryShowsOnlyThisWeeksMeasureAndAnEmptyChartStaysBlank() {
        // Signed out with no data: the summary shows the empty string, the chart has no data
        // object, and the empty overlay is visible.
        val main = TestSupport.openTab(R.id.tab_growth)
        val desc = main.findViewById<TextView>(R.id.tv_hw_desc)
        val chart = main.findViewById<LineChart>(R.id.chart_growth)
        assertEquals(main.getString(R.string.growth_chart_height_weight_empty), desc.text.toString())
        assertNull(chart.data)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ll_hw_chart_empty).visibility)

        // A measure older than this week is charted (at month 0 without a baby) but not summarised.
        addGrowth(daysAgo = 10, height = 60f, weight = 6f)
        TestSupport.idle()
        assertEquals(main.getString(R.string.growth_chart_height_weight_empty), desc.text.toString())
        assertEquals(listOf(0f to 60f), chart.data.dataSets[0].entries.map { it.x to it.y })
        // Here the chart holds data, yet the test expects its alpha to be 0.15 rather than fully
        // opaque.
        assertEquals(0.15f, chart.alpha)

        // Week, month and year each end at midnight, whatever the time of day they are asked at.
        fun midnight(year: Int, month: Int, date: Int) =
            Calendar.getInstance().apply { set(year, month, date, 0, 0, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        // Calendar.set with year, month, date, hour and minute keeps the current seconds, so this
        // instant is a Wednesday afternoon with arbitrary seconds.
        val wednesdayAfternoon = Calendar.getInstance().apply { set(2024, Calendar.JUNE, 12, 15, 30) }.timeInMillis
        // Period.values() is read in declaration order: week, month, year. The week is expected to
        // end at the following Monday's midnight, the month at the first of the next month, and
        // the year at the first of January of the next year.
        assertEquals(
            listOf(midnight(2024, Calendar.JUNE, 17), midnight(2024, Calendar.JULY, 1), midnight(2025, Calendar.JANUARY, 1)),
            GrowthRepository.Period.values().map { GrowthRepository.periodRange(it, wednesdayAfternoon).second },
        )
    }

    @Test
    fun milestoneCardsShowAchievedMilestonesAndOpenTheLibrary() {
        // The milestone is achieved before the tab opens, so the first card of the milestone list
        // is the achieved one.
        runBlocking { MilestoneRepository.achieve(Milestone("m1", "翻身", now - day, "4个月", 4, "")).getOrThrow() }
        val main = TestSupport.openTab(R.id.tab_growth)
        val list = main.findViewById<RecyclerView>(R.id.rv_milestones)
        val card = list.getChildAt(0)
        assertEquals("翻身", card.findViewById<TextView>(R.id.tv_milestone_title).text.toString())
        // The first card shows the milestone's title and the done status, and tapping it starts
        // MilestoneLibraryActivity.
        assertEquals(main.getString(R.string.growth_milestone_done), card.findViewById<TextView>(R.id.tv_milestone_status).text.toString())
        card.performClick()
        assertEquals(MilestoneLibraryActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun suggestionsFollowTheBabysAgeOrFallBackToDemo() {
        // With no baby the result is flagged as demo: eight suggestions, the last one labelled "约
        // 3 岁".
        val demo = SuggestionRepository.forGrowthPage(now)
        assertTrue(demo.isDemo)
        assertEquals(8, demo.suggestions.size)
        assertEquals("约 3 岁", demo.suggestions.last().stageLabel)

        addBaby(ageDays = 550) // 18 months: the 12–23 band
        val exact = SuggestionRepository.forGrowthPage(now)
        assertFalse(exact.isDemo)
        // A baby about 18 months old gets four suggestions in this category order, and each has a
        // description, ideas and cautions.
        assertEquals(listOf("运动", "语言", "喂养", "认知"), exact.suggestions.map { it.category })
        assertTrue(exact.suggestions.all { it.description.isNotEmpty() && it.ideas.isNotEmpty() && it.cautions.isNotEmpty() })

        // The birth time is changed through update on a copy of the current profile, so the same
        // baby becomes about 1530 days, or 50 months, old.
        runBlocking { BabyRepository.update(BabyRepository.current()!!.copy(birthTimeMs = now - 1530 * day)).getOrThrow() }
        // 50 months has no band of its own and takes the nearest anchor, 36 months.
        assertTrue(SuggestionRepository.forGrowthPage(now).suggestions.all { it.minAgeMonths == 36 })
    }
}

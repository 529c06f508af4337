/*
 * Robolectric tests of the care-records screen that SecondaryFragmentActivity hosts. Each test
 * resets shared state, seeds RecordRepository directly, opens the screen and reads back the titles
 * its RecyclerView has bound. The tests cover four paths: reaching the list from the home hub,
 * narrowing it with lens buttons and a search dialog, opening a row or the add sheet into
 * RecordEditActivity, and the guest state. Rows are read only after shownTitles forces a measure
 * and layout pass, so the list has bound child views for the whole area before anything is
 * inspected.
 */
package com.gallevia.babyschedule.care

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.TestSupport
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.repository.RecordRepository
import com.gallevia.babyschedule.ui.common.SecondaryFragmentActivity
import com.gallevia.babyschedule.ui.main.MainActivity
import com.gallevia.babyschedule.ui.record.RecordEditActivity
import com.gallevia.babyschedule.ui.widget.LabeledFabView
import com.gallevia.babyschedule.ui.widget.RecordTypePickerSheet
import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecordsTest {

    /** Today at noon, so the records fall on today and yesterday whenever the test runs. */
    private val noon = java.util.Calendar.getInstance().apply {
        set(java.util.Calendar.HOUR_OF_DAY, 12); set(java.util.Calendar.MINUTE, 0)
    }.timeInMillis

    /**
     * Runs before every test because the repositories are reached statically and would otherwise
     * carry records, sign-in state and the picker sheet's inputs from one test into the next.
     */
    @Before
    fun setUp() = TestSupport.reset()

    /**
     * Seeds four records at falling times: FEED 60,000 ms before noon, SLEEP 120,000 ms before,
     * DIARY 180,000 ms before, and TEMP a full day (86,400,000 ms) earlier. The SLEEP record has
     * no title, and the first test expects it to be listed as "睡眠".
     */
    private fun seed() {
        RecordRepository.applyLocalAdd(BabyRecord(type = RecordType.FEED, timestamp = noon - 60_000, title = "早餐奶"))
        RecordRepository.applyLocalAdd(BabyRecord(type = RecordType.SLEEP, timestamp = noon - 120_000))
        RecordRepository.applyLocalAdd(BabyRecord(type = RecordType.DIARY, timestamp = noon - 180_000, title = "第一次翻身"))
        RecordRepository.applyLocalAdd(BabyRecord(type = RecordType.TEMP, timestamp = noon - 86_400_000L, title = "发烧"))
    }

    /**
     * Opens the records screen straight from its intentRecords intent instead of going through the
     * home hub. It idles afterwards so posted work has run before the caller reads any views.
     */
    private fun openRecords(): SecondaryFragmentActivity =
        Robolectric.buildActivity(
            SecondaryFragmentActivity::class.java,
            SecondaryFragmentActivity.intentRecords(RuntimeEnvironment.getApplication()),
        ).setup().get().also { TestSupport.idle() }

    /** The record titles the list shows, in order. */
    private fun SecondaryFragmentActivity.shownTitles(): List<String> {
        // An exact 800 by 4000 pixel measure and layout makes the list bind rows for the whole
        // area, so every seeded record has a child view to read.
        val list = findViewById<RecyclerView>(R.id.rv_records)
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 4000)
        // Collects every TextView under the list and keeps only the row titles, in view order,
        // which is the order the rows are displayed in.
        return CareViews.all<TextView>(list).filter { it.id == R.id.tv_record_title }.map { it.text.toString() }
    }

    @Test
    fun homeCareHubOpensTheListWhereLensesAndSearchFilter() {
        // Seeding comes before MainActivity is built so the home hub already has records to show
        // when it first draws.
        seed()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        // The first hub card's action button starts the records screen; its started intent is then
        // used to build a real SecondaryFragmentActivity.
        main.findViewById<RecyclerView>(R.id.rv_home_hub).getChildAt(0).findViewById<View>(R.id.btn_hub_action).performClick()
        val records = Robolectric.buildActivity(SecondaryFragmentActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get().also { TestSupport.idle() }
        assertEquals("照护记录", records.findViewById<MaterialToolbar>(R.id.toolbar).title)
        // Newest first: the 60,000 ms record leads and the record from a day earlier comes last,
        // even though the day boundary lies between them.
        assertEquals(listOf("早餐奶", "睡眠", "第一次翻身", "发烧"), records.shownTitles())

        // The feed-sleep lens keeps only the FEED and SLEEP rows. The day lens then shows FEED,
        // SLEEP and the TEMP record, and leaves out the DIARY entry.
        records.findViewById<View>(R.id.btn_lens_feed_sleep).performClick()
        assertEquals(listOf("早餐奶", "睡眠"), records.shownTitles())
        records.findViewById<View>(R.id.btn_lens_day).performClick()
        assertEquals(listOf("早餐奶", "睡眠", "发烧"), records.shownTitles())

        records.findViewById<View>(R.id.iv_search).performClick()
        // The search dialog must hold exactly one EditText, because single() throws if there are
        // none or several.
        CareViews.all<EditText>(CareViews.latestDialog().window!!.decorView).single().setText("发烧")
        CareViews.press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("发烧"), records.shownTitles())
        // The filter bar reports the match count; for this seed only the TEMP record's title
        // matches.
        assertEquals("找到 1 条相关记录", records.findViewById<TextView>(R.id.tv_filter_bar).text.toString())

        // Clearing the search goes back to every record, still in lens mode.
        records.findViewById<View>(R.id.tv_clear_filter).performClick()
        // Clearing hides the filter bar and brings back all four seeded records, while the lens
        // bottom bar stays visible.
        assertFalse(records.findViewById<View>(R.id.ll_filter_bar).isShown)
        assertEquals(4, records.shownTitles().size)
        assertTrue(records.findViewById<View>(R.id.lens_bottom_bar).isShown)
    }

    @Test
    fun rowOpensItsRecordAndAddOffersTheCareTypes() {
        // Signing in is needed for the add sheet to open; the guest test shows that a signed-out
        // user gets a login dialog instead.
        TestSupport.signIn()
        seed()
        val records = openRecords()
        val list = records.findViewById<RecyclerView>(R.id.rv_records)
        // Called only for its layout side effect, so the list has child views before the test
        // searches them for the row to click.
        records.shownTitles()
        (0 until list.childCount).map(list::getChildAt)
            .first { it.findViewById<TextView>(R.id.tv_record_title)?.text == "发烧" }.performClick()
        // Tapping a row starts RecordEditActivity for a result, and the test expects the row's
        // type name in EXTRA_TYPE.
        val edit = shadowOf(records).nextStartedActivityForResult.intent
        assertEquals(RecordType.TEMP.name, edit.getStringExtra(RecordEditActivity.EXTRA_TYPE))

        records.findViewById<LabeledFabView>(R.id.fab_add).performClick()
        TestSupport.idle()
        // The cast fails the test if no picker sheet is registered under RecordTypePickerSheet.TAG
        // after the idle.
        val sheet = records.supportFragmentManager.findFragmentByTag(RecordTypePickerSheet.TAG) as RecordTypePickerSheet
        val grid = sheet.requireView().findViewById<RecyclerView>(R.id.quick_grid)
        // The grid offers five types. Tapping position 1 starts the editor with type SLEEP and
        // without EXTRA_RECORD_ID, so only the type is passed on the add path.
        assertEquals(5, grid.adapter!!.itemCount)
        grid.getChildAt(1).performClick()
        val add = shadowOf(records).nextStartedActivityForResult.intent
        assertEquals(RecordType.SLEEP.name, add.getStringExtra(RecordEditActivity.EXTRA_TYPE))
        assertFalse(add.hasExtra(RecordEditActivity.EXTRA_RECORD_ID))
    }

    @Test
    fun guestSeesTheLoginPromptInsteadOfAddingOrAnEmptyList() {
        // No sign-in and no seed: the empty panel shows the login title and a login button rather
        // than an empty list.
        val records = openRecords()
        assertTrue(records.findViewById<View>(R.id.ll_empty).isShown)
        assertEquals("登录后查看宝宝的记录", records.findViewById<TextView>(R.id.tv_empty_title).text.toString())
        assertTrue(records.findViewById<View>(R.id.btn_empty_login).isShown)

        records.findViewById<LabeledFabView>(R.id.fab_add).performClick()
        TestSupport.idle()
        // For a guest, the add button opens no picker sheet and shows a dialog whose text contains
        // "需要登录".
        assertEquals(null, records.supportFragmentManager.findFragmentByTag(RecordTypePickerSheet.TAG))
        assertTrue(CareViews.dialogShows("需要登录"))
    }
}

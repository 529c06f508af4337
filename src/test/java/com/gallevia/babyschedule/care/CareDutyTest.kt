/*
 * Robolectric tests of the care duty views on the record tab and of the day schedule editor. Each
 * test checks what the views show against what CareDutyRepository stores for a day key. Week chips
 * carry their day key as the view tag, which is how a test picks a day and then looks up its
 * stored shifts. Role changes are made through chooseRole. They are either saved, which finishes
 * the editor, or dropped through the confirm dialog that back opens. The last test calls the
 * repository's week and count helpers directly.
 */
package com.gallevia.babyschedule.care

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.TestSupport
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.repository.CareDutyRepository
import com.gallevia.babyschedule.data.repository.CareDutyRole
import com.gallevia.babyschedule.data.repository.RecordRepository
import com.gallevia.babyschedule.ui.care.CareDutyScheduleActivity
import com.gallevia.babyschedule.ui.main.MainActivity
import com.gallevia.babyschedule.util.DateUtils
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CareDutyTest {

    /**
     * Day key of today, the day the record tab shows first and the day the schedule editor is
     * opened for.
     */
    private val today = DateUtils.dayKey(System.currentTimeMillis())

    @Before
    fun setUp() = TestSupport.reset()

    /**
     * The record tab is opened by a tap and the looper is idled, so its shift list has loaded
     * before the test reads it.
     */
    private fun openRecordTab(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.tab_record).performClick()
        TestSupport.idle()
        return controller
    }

    private fun MainActivity.shiftRows(): LinearLayout = findViewById(R.id.ll_shifts)

    @Test
    fun weekChipsAndMarkingAShiftDone() {
        // One feed record today, so today's first shift row counts one care record.
        RecordRepository.applyLocalAdd(BabyRecord(type = RecordType.FEED, timestamp = System.currentTimeMillis()))
        val main = openRecordTab().get()
        val chips = main.findViewById<LinearLayout>(R.id.ll_day_chips)
        assertEquals(7, chips.childCount)
        assertTrue(main.findViewById<TextView>(R.id.tv_week_range).text.startsWith("本周"))
        val firstRow = main.shiftRows().getChildAt(0)
        assertEquals("照护记录 1 条", firstRow.findViewById<TextView>(R.id.tv_shift_records).text.toString())

        // Another day of the week: its shift is marked done, today's stays to do.
        val other = (0 until 7).map { chips.getChildAt(it) }.first { it.tag != today }
        other.performClick()
        // Tapping the status of the first shift marks it done on the selected day only; today's
        // stored shift stays not done.
        main.shiftRows().getChildAt(0).findViewById<TextView>(R.id.tv_shift_status).performClick()

        val status = main.shiftRows().getChildAt(0).findViewById<TextView>(R.id.tv_shift_status)
        assertEquals("已完成", status.text.toString())
        assertTrue(CareDutyRepository.loadDay(other.tag as String).shifts[0].done)
        assertFalse(CareDutyRepository.loadDay(today).shifts[0].done)

        // A second tap undoes it.
        status.performClick()
        assertFalse(CareDutyRepository.loadDay(other.tag as String).shifts[0].done)
    }

    @Test
    fun editingTheDayScheduleShowsTheNewRoleOnReturn() {
        val controller = openRecordTab()
        val main = controller.get()
        main.findViewById<View>(R.id.btn_edit_day).performClick()
        // The edit button starts the schedule activity for the shown day, and the test builds it
        // from that intent.
        val intent = shadowOf(main).nextStartedActivity
        val schedule = Robolectric.buildActivity(CareDutyScheduleActivity::class.java, intent).setup().get()

        chooseRole(schedule, shiftIndex = 0, role = CareDutyRole.DAD)
        schedule.findViewById<View>(R.id.btn_save_schedule).performClick()

        // Saving writes the day to CareDutyRepository and finishes the editor.
        assertTrue(schedule.isFinishing)
        assertEquals(CareDutyRole.DAD, CareDutyRepository.loadDay(today).shifts[0].role)
        // The record tab shows the new role only after it resumes.
        controller.pause().resume()
        val role = main.shiftRows().getChildAt(0).findViewById<TextView>(R.id.tv_shift_role)
        assertEquals("爸爸", role.text.toString())
    }

    @Test
    fun leavingWithUnsavedRolesAsksFirstAndKeepsTheStoredDay() {
        val clean = Robolectric.buildActivity(
            CareDutyScheduleActivity::class.java,
            CareDutyScheduleActivity.intent(RuntimeEnvironment.getApplication(), today),
        ).setup().get()
        // With no role changed, back finishes at once and opens no dialog.
        clean.onBackPressedDispatcher.onBackPressed()
        assertTrue("no change leaves at once", clean.isFinishing)

        val controller = Robolectric.buildActivity(
            CareDutyScheduleActivity::class.java,
            CareDutyScheduleActivity.intent(RuntimeEnvironment.getApplication(), today),
        ).setup()
        chooseRole(controller.get(), shiftIndex = 2, role = CareDutyRole.ELDER)
        // Turning the device keeps the unsaved choice.
        val schedule = controller.recreate().get()
        val group = schedule.findViewById<LinearLayout>(R.id.ll_shift_groups).getChildAt(2)
        val option = group.findViewById<LinearLayout>(R.id.ll_role_options).getChildAt(CareDutyRole.ELDER.ordinal)
        assertEquals(View.VISIBLE, option.findViewById<View>(R.id.iv_role_check).visibility)
        // With an unsaved choice, back opens a dialog, and its negative button keeps the editor
        // open.
        schedule.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        TestSupport.idle()
        assertFalse(schedule.isFinishing)

        // The positive button leaves without saving, so stored shift 2 keeps MOM.
        schedule.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        assertTrue(schedule.isFinishing)
        assertEquals(CareDutyRole.MOM, CareDutyRepository.loadDay(today).shifts[2].role)
    }

    @Test
    fun weekStartsOnMondayAndCountsOnlyCareRecords() {
        // June 16, 2024 is a Sunday. Its week runs from Monday June 10 to Sunday June 16, so the
        // keys go from 20240610 to 20240616.
        val sunday = Calendar.getInstance().apply { set(2024, Calendar.JUNE, 16, 10, 0) }.timeInMillis
        val keys = CareDutyRepository.weekDayKeys(sunday)
        assertEquals("20240610", keys.first())
        assertEquals("20240616", keys.last())
        assertEquals("周一\n10", CareDutyRepository.dayChipLabel(keys.first()))

        // Two records fall on the Sunday and a feed record falls a day earlier. The Sunday's count
        // is 1: only one of the two same-day records counts, and the earlier feed belongs to
        // another day.
        RecordRepository.applyLocalAdd(BabyRecord(type = RecordType.SLEEP, timestamp = sunday))
        RecordRepository.applyLocalAdd(BabyRecord(type = RecordType.DIARY, timestamp = sunday))
        RecordRepository.applyLocalAdd(BabyRecord(type = RecordType.FEED, timestamp = sunday - 86_400_000L))
        assertEquals(1, CareDutyRepository.careRecordCount("20240616"))
    }

    /**
     * Options are looked up by the enum's ordinal, so this relies on the role options being laid
     * out in CareDutyRole order.
     */
    private fun chooseRole(schedule: CareDutyScheduleActivity, shiftIndex: Int, role: CareDutyRole) {
        val group = schedule.findViewById<LinearLayout>(R.id.ll_shift_groups).getChildAt(shiftIndex)
        group.findViewById<LinearLayout>(R.id.ll_role_options).getChildAt(role.ordinal).performClick()
    }
}

/*
 * Robolectric tests of the care rooms (feed, sleep, medicine) and how they hand off to the record
 * editor. Records are seeded through RecordRepository. A room or the record tab is built, and a
 * tap opens either the editor or a dialog. The test then checks the room's progress and goal text,
 * the sleep draft banner and the stored records. Sleep minutes come from start and end hours that
 * may cross midnight, so the tests also check the computed minutes and that reopening a record
 * keeps the hours as stored.
 */
package com.gallevia.babyschedule.care

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.TestSupport
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.repository.CareRoom
import com.gallevia.babyschedule.data.repository.CareRoomRepository
import com.gallevia.babyschedule.data.repository.CommonMedicineRepository
import com.gallevia.babyschedule.data.repository.RecordRepository
import com.gallevia.babyschedule.ui.care.CareRoomActivity
import com.gallevia.babyschedule.ui.main.MainActivity
import com.gallevia.babyschedule.ui.record.RecordEditActivity
import com.gallevia.babyschedule.ui.record.RecordTypeFieldBuilder
import com.gallevia.babyschedule.ui.widget.FieldInputView
import com.gallevia.babyschedule.ui.widget.RecordTypePickerSheet
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.chip.Chip
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CareRoomTest {

    /**
     * One timestamp, taken once, shared by the records each test adds.
     */
    private val now = System.currentTimeMillis()

    @Before
    fun setUp() = TestSupport.reset()

    /**
     * Builds a room page from its own intent factory for the given room.
     */
    private fun room(room: CareRoom): ActivityController<CareRoomActivity> =
        Robolectric.buildActivity(CareRoomActivity::class.java, CareRoomActivity.intent(RuntimeEnvironment.getApplication(), room)).setup()

    /**
     * Idles after setup so the editor has loaded an existing record before its fields are read.
     */
    private fun editor(intent: Intent): RecordEditActivity =
        Robolectric.buildActivity(RecordEditActivity::class.java, intent).setup().get().also { TestSupport.idle() }

    @Test
    fun recordTabRoomOpensTheSleepRoomWhereTheDraftIsFinishedAndCounted() {
        TestSupport.signIn()
        RecordRepository.applyLocalAdd(BabyRecord(type = RecordType.FEED, timestamp = now))
        // The sleep record has a start but no end, which keeps it an open draft.
        RecordRepository.applyLocalAdd(BabyRecord(type = RecordType.SLEEP, timestamp = now, metrics = mapOf("startTime" to 21.5f)))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_record).performClick()
        TestSupport.idle()

        // Feed has one record today against a goal of 1, so its badge shows the goal as met;
        // medicine has no records and a goal of 0.
        assertEquals("今日 1 / 目标 1 次", main.findViewById<TextView>(R.id.tv_room_feed_progress).text.toString())
        assertEquals("今日目标已达成", main.findViewById<TextView>(R.id.tv_room_feed_badge).text.toString())
        assertEquals("今日 0 / 目标 0 次", main.findViewById<TextView>(R.id.tv_room_medicine_progress).text.toString())
        assertTrue(main.findViewById<View>(R.id.tv_sleep_draft_hint).isShown)

        main.findViewById<View>(R.id.room_sleep).performClick()
        // Tapping the sleep room starts CareRoomActivity for that room, which shows the draft
        // banner while the draft is open.
        val roomController = Robolectric.buildActivity(CareRoomActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val sleepRoom = roomController.get()
        assertEquals("睡眠", sleepRoom.findViewById<MaterialToolbar>(R.id.toolbar).title)
        assertTrue(sleepRoom.findViewById<View>(R.id.banner_sleep_draft).isShown)

        // Finish sleep opens the editor on the draft, with the start hour already filled from its
        // metrics.
        sleepRoom.findViewById<View>(R.id.btn_finish_sleep).performClick()
        val edit = editor(shadowOf(sleepRoom).nextStartedActivity)
        // The first two type fields are the start hour and the end hour.
        val (start, end) = CareViews.all<FieldInputView>(edit.findViewById(R.id.ll_type_fields))
        assertEquals("21.5", start.fieldValue)
        end.editText.setText("6.75")
        edit.save()

        // The hours cross midnight: from 21.5 to 24 is 2.5 hours, plus 6.75 makes 9.25 hours,
        // which is 555 minutes.
        assertEquals(555f, RecordRepository.todaySleepMinutes(), 0.01f)
        // Reopened and saved unchanged, the numbers read back as stored.
        val sleep = RecordRepository.all().single { it.type == RecordType.SLEEP }
        // Reopening by id and saving unchanged must give back the same hour text and the same 555
        // minutes, so the hours survive being shown and parsed again.
        val reopened = editor(RecordEditActivity.createIntent(sleepRoom, RecordType.SLEEP, sleep.id))
        assertEquals(listOf("21.5", "6.75"), CareViews.all<FieldInputView>(reopened.findViewById(R.id.ll_type_fields)).take(2).map { it.fieldValue })
        reopened.save()
        assertEquals(555f, RecordRepository.todaySleepMinutes(), 0.01f)
        // Once it has an end, the sleep is no longer a draft, and the banner hides after the room
        // resumes.
        assertNull(CareRoomRepository.openSleepDraftId())
        roomController.pause().resume()
        assertFalse(sleepRoom.findViewById<View>(R.id.banner_sleep_draft).isShown)
    }

    @Test
    fun commonMedicineChipNamesTheNewMedicineRecord() {
        TestSupport.signIn()
        CommonMedicineRepository.add("布洛芬")
        val controller = room(CareRoom.MEDICINE)
        val medRoom = controller.get()
        // One common medicine gives exactly one chip, which starts the editor with the title
        // filled with its name.
        val chip = CareViews.all<Chip>(medRoom.findViewById(R.id.chip_common_meds)).single()
        chip.performClick()

        val edit = editor(shadowOf(medRoom).nextStartedActivity)
        assertEquals("布洛芬", edit.findViewById<FieldInputView>(R.id.field_title).fieldValue)
        edit.save()

        val saved = RecordRepository.all().single()
        assertEquals(RecordType.MEDICINE, saved.type)
        assertEquals("布洛芬", saved.title)
        controller.pause().resume()
        // After resume, the goal line counts the new record; the medicine goal is still 0.
        assertEquals("今日 1 / 目标 0 次", medRoom.findViewById<TextView>(R.id.tv_room_goal).text.toString())

        // A blank name is refused.
        medRoom.findViewById<View>(R.id.btn_add_common_med).performClick()
        // The add dialog has a single text field. A name made only of spaces counts as blank, so
        // it is refused and the list stays as it was.
        CareViews.all<EditText>(CareViews.latestDialog().window!!.decorView).single().setText("  ")
        CareViews.press(DialogInterface.BUTTON_POSITIVE)
        assertEquals("请输入药品名称", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("布洛芬"), CommonMedicineRepository.all())
    }

    @Test
    fun goalIsClampedAndHistoryShowsEarlierDays() {
        // The only feed record is two days old, so today's list shows a single placeholder text.
        RecordRepository.applyLocalAdd(BabyRecord(type = RecordType.FEED, timestamp = now - 2 * 86_400_000L))
        val feedRoom = room(CareRoom.FEED).get()
        val list = feedRoom.findViewById<LinearLayout>(R.id.ll_today_records)
        assertEquals("今天还没有记录", (list.getChildAt(0) as TextView).text.toString())

        // History switches the same list to earlier days, where the one older feed record shows.
        feedRoom.findViewById<View>(R.id.btn_history).performClick()
        assertEquals(1, list.childCount)
        assertTrue((list.getChildAt(0) as TextView).text.startsWith("喂养 · "))

        feedRoom.findViewById<View>(R.id.btn_edit_goal).performClick()
        // 25 is stored as 20. With no feed today, the goal is not met.
        CareViews.all<EditText>(CareViews.latestDialog().window!!.decorView).single().setText("25")
        CareViews.press(DialogInterface.BUTTON_POSITIVE)
        assertEquals("今日 0 / 目标 20 次", feedRoom.findViewById<TextView>(R.id.tv_room_goal).text.toString())
        assertFalse(CareRoomRepository.isGoalMet(CareRoom.FEED))
    }

    @Test
    fun recordHereOffersTheRoomsTypesOrResumesTheOpenSleep() {
        val feedRoom = room(CareRoom.FEED).get()
        // In the feed room, record here opens the type picker sheet with only this room's three
        // types.
        feedRoom.findViewById<View>(R.id.btn_record_here).performClick()
        TestSupport.idle()
        val sheet = feedRoom.supportFragmentManager.findFragmentByTag(RecordTypePickerSheet.TAG) as RecordTypePickerSheet
        val grid = sheet.requireView().findViewById<RecyclerView>(R.id.quick_grid)
        assertEquals(3, grid.adapter!!.itemCount)
        // The second grid item is the diaper type, which reaches the editor as EXTRA_TYPE.
        grid.getChildAt(1).performClick()
        val picked = shadowOf(feedRoom).nextStartedActivity
        assertEquals(RecordType.DIAPER.name, picked.getStringExtra(RecordEditActivity.EXTRA_TYPE))

        // A sleep with endTime 0 counts as open. In the sleep room, record here then reopens that
        // record by id with a toast instead of offering new types.
        val draft = BabyRecord(type = RecordType.SLEEP, timestamp = now, metrics = mapOf("endTime" to 0f))
        RecordRepository.applyLocalAdd(draft)
        val sleepRoom = room(CareRoom.SLEEP).get()
        sleepRoom.findViewById<View>(R.id.btn_record_here).performClick()
        assertEquals("已为你打开进行中的睡眠记录", ShadowToast.getTextOfLatestToast())
        assertEquals(draft.id, shadowOf(sleepRoom).nextStartedActivity.getStringExtra(RecordEditActivity.EXTRA_RECORD_ID))
    }

    @Test
    fun sleepMinutesComeFromStartAndEndHours() {
        // The field builder runs without an activity, on a bare LinearLayout; numberInputs are
        // keyed by metric name.
        val fields = RecordTypeFieldBuilder(RuntimeEnvironment.getApplication())
            .build(RecordType.SLEEP, LinearLayout(RuntimeEnvironment.getApplication()))
        fields.numberInputs.getValue("startTime").setText("22")
        fields.numberInputs.getValue("endTime").setText("6.5")
        // From 22 to 24 is 2 hours, plus 6.5 makes 8.5 hours, which is 510 minutes.
        assertEquals(510f, fields.toMetrics().getValue("duration"), 0.01f)

        // Without an end the sleep is still a draft and has no minutes yet.
        fields.numberInputs.getValue("endTime").setText("")
        // With the end cleared, the metrics carry no duration key at all.
        assertNull(fields.toMetrics()["duration"])
    }
}

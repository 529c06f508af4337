/*
 * Robolectric tests of MilestoneLibraryActivity and MilestoneRepository. They cover achieving a
 * preset through a date picker, keeping it after memory is cleared, editing and deleting it
 * through dialogs, blocking guests, rejecting an empty title, and removing the matching timeline
 * record. An achieved milestone is expected to share its id with a RecordRepository record of
 * category MILESTONE, so each change is checked in both repositories. Saves finish asynchronously,
 * so tests poll with TestSupport.waitFor for the stored state instead of relying on one idle.
 */
package com.gallevia.babyschedule.milestone

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.TestSupport
import com.gallevia.babyschedule.data.model.BabyProfile
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.Milestone
import com.gallevia.babyschedule.data.model.RecordCategory
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.repository.BabyRepository
import com.gallevia.babyschedule.data.repository.MilestoneRepository
import com.gallevia.babyschedule.data.repository.RecordRepository
import com.gallevia.babyschedule.ui.milestone.MilestoneLibraryActivity
import com.gallevia.babyschedule.ui.widget.FieldInputView
import com.gallevia.babyschedule.ui.widget.SegmentedControlView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MilestoneLibraryTest {

    /**
     * One day in milliseconds.
     */
    private val day = 86_400_000L
    private val now = System.currentTimeMillis()

    @Before
    fun setUp() = TestSupport.reset()


    private fun open(): MilestoneLibraryActivity =
        Robolectric.buildActivity(MilestoneLibraryActivity::class.java).setup().get().also { TestSupport.idle() }

    /**
     * The second segment switches the page from presets to achieved milestones.
     */
    private fun showAchieved(activity: MilestoneLibraryActivity) {
        activity.findViewById<SegmentedControlView>(R.id.segment_tab).getChildAt(1).performClick()
        TestSupport.idle()
    }

    /**
     * Child 1 of ll_content is taken as the first card and child 0 is skipped. The cast throws if
     * that child is missing or is not a LinearLayout.
     */
    private fun firstCard(activity: MilestoneLibraryActivity) =
        activity.findViewById<LinearLayout>(R.id.ll_content).getChildAt(1) as LinearLayout

    private fun rowTitles(activity: MilestoneLibraryActivity): List<String> {
        // Returns an empty list when there is no child at index 1. Rows without a tv_title view
        // are skipped by mapNotNull.
        val card = activity.findViewById<LinearLayout>(R.id.ll_content).getChildAt(1) as? LinearLayout ?: return emptyList()
        return (0 until card.childCount).mapNotNull { card.getChildAt(it).findViewById<TextView>(R.id.tv_title)?.text?.toString() }
    }

    @Test
    fun achieveEditAndDeleteAMilestone() {
        TestSupport.signIn()
        // The baby is 200 days old and current, so the achievement can be tied to it.
        runBlocking { BabyRepository.add(BabyProfile("b1", "小宝", birthTimeMs = now - 200 * day, isCurrent = true)).getOrThrow() }
        val library = open()

        // The first preset is 抬头; its date picker opens on today.
        firstCard(library).findViewById<TextView>(R.id.btn_action).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitFor("achieved") { MilestoneRepository.all().isNotEmpty() }
        val achieved = MilestoneRepository.all().single()
        // The stored ageMonths is expected to be 6: the baby is 200 days old on the picked day,
        // which is 6 completed months.
        assertEquals("抬头" to 6, achieved.title to achieved.ageMonths)
        // Achieving also writes a timeline record under the milestone's own id, with category
        // MILESTONE.
        assertEquals(RecordCategory.MILESTONE, RecordRepository.findById(achieved.id)?.category)

        // Kept through MMKV: a reopened screen with the memory dropped still lists it.
        MilestoneRepository.clear()
        // The controller is kept so the same activity can be paused and resumed at the end of the
        // test.
        val controller = Robolectric.buildActivity(MilestoneLibraryActivity::class.java).setup()
        val reopened = controller.get().also { TestSupport.idle() }
        showAchieved(reopened)
        assertEquals(listOf("抬头"), rowTitles(reopened))

        // The secondary action on an achieved card opens an edit dialog whose title field is a
        // FieldInputView.
        firstCard(reopened).findViewById<TextView>(R.id.btn_action_secondary).performClick()
        val edit = ShadowDialog.getLatestDialog() as AlertDialog
        edit.findViewById<FieldInputView>(R.id.field_title)!!.editText.setText("会抬头了")
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitFor("edited") { MilestoneRepository.all().single().title == "会抬头了" }
        // The new title reaches the matching timeline record as well as the achieved list.
        assertEquals("会抬头了", RecordRepository.findById(achieved.id)?.title)
        assertEquals(listOf("会抬头了"), rowTitles(reopened))

        // On an achieved card the primary action asks for confirmation, and the positive button
        // deletes both the milestone and its record.
        firstCard(reopened).findViewById<TextView>(R.id.btn_action).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitFor("deleted") { MilestoneRepository.all().isEmpty() }
        assertNull(RecordRepository.findById(achieved.id))
        assertEquals(reopened.getString(R.string.milestone_lib_deleted), ShadowToast.getTextOfLatestToast())
        // With nothing achieved left, the page shows its empty text and a toast confirming the
        // deletion.
        assertEquals(android.view.View.VISIBLE, reopened.findViewById<TextView>(R.id.tv_empty).visibility)

        // A milestone that comes in while the page's own sync runs is listed once that sync ends.
        controller.pause().resume()
        MilestoneRepository.applyRemote(listOf(Milestone("m9", "翻身", now, babyId = "b1")))
        TestSupport.idle()
        assertEquals(listOf("翻身"), rowTitles(reopened))
    }

    @Test
    fun aGuestIsAskedToLogInBeforeAchieving() {
        val library = open()
        // As a guest, tapping achieve opens a login dialog instead of the date picker, and nothing
        // is stored.
        firstCard(library).findViewById<TextView>(R.id.btn_action).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog !is DatePickerDialog)
        assertEquals(library.getString(R.string.auth_required_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        assertTrue(MilestoneRepository.all().isEmpty())
    }

    @Test
    fun anEmptyTitleIsNotSaved() {
        TestSupport.signIn()
        runBlocking { MilestoneRepository.achieve(Milestone("m1", "翻身", now, babyId = "")).getOrThrow() }
        val library = open()
        showAchieved(library)
        firstCard(library).findViewById<TextView>(R.id.btn_action_secondary).performClick()
        val edit = ShadowDialog.getLatestDialog() as AlertDialog
        edit.findViewById<FieldInputView>(R.id.field_title)!!.editText.setText("")
        // Saving an empty title shows the edit-empty toast and leaves the stored title unchanged.
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        assertEquals(library.getString(R.string.milestone_lib_edit_empty), ShadowToast.getTextOfLatestToast())
        assertEquals("翻身", MilestoneRepository.all().single().title)
    }

    @Test
    fun deletingAMilestoneAlsoRemovesItsSameDayTimelineTwin() = runBlocking {
        val milestone = Milestone("m1", "独坐", now, babyId = "b1")
        MilestoneRepository.achieve(milestone).getOrThrow()
        val twin = BabyRecord(id = "r2", type = RecordType.DIARY, timestamp = now, title = "独坐", babyId = "b1", category = RecordCategory.MILESTONE)
        val otherDay = twin.copy(id = "r3", timestamp = now - 2 * day)
        RecordRepository.applyLocalAdd(twin)
        RecordRepository.applyLocalAdd(otherDay)

        // Deleting removes the record under the milestone's own id and the same-day twin r2, but
        // not the record from another day.
        MilestoneRepository.deleteWithRecord(milestone).getOrThrow()
        assertEquals(listOf("r3"), RecordRepository.all().map { it.id })
    }
}

/*
 * Robolectric tests of the baby list page. Profiles are seeded straight into BabyRepository, the
 * page is built through a controller, and rows are found by nickname. The tests then check both
 * the rows on screen and the repository. Each test starts from TestSupport.reset, and whether the
 * user is signed in decides if a switch goes ahead or asks for login. Pausing and resuming the
 * controller is how the page is made to reload its list after another screen or the repository
 * changed it.
 */
package com.gallevia.babyschedule.baby

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.TestSupport
import com.gallevia.babyschedule.data.model.BabyProfile
import com.gallevia.babyschedule.data.repository.BabyRepository
import com.gallevia.babyschedule.ui.baby.BabyProfileActivity
import com.gallevia.babyschedule.ui.baby.MultiBabyActivity
import com.gallevia.babyschedule.ui.widget.FieldInputView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MultiBabyTest {

    @Before
    fun setUp() = TestSupport.reset()

    /**
     * Ids follow argument position, so the first name gets "b0" and the second "b1"; later checks
     * on currentId rely on this. getOrThrow stops the test at once if an add fails.
     */
    private fun addBabies(vararg names: String) = runBlocking {
        names.forEachIndexed { i, name ->
            BabyRepository.add(BabyProfile(id = "b$i", nickname = name, birthTimeMs = 0L)).getOrThrow()
        }
    }

    /**
     * Idling after setup lets the page's first load finish before any row is read.
     */
    private fun open(): ActivityController<MultiBabyActivity> =
        Robolectric.buildActivity(MultiBabyActivity::class.java).setup().also { TestSupport.idle() }

    /** Rows of the list, dividers skipped: nickname to row. */
    private fun rows(activity: MultiBabyActivity): Map<String, View> {
        val list = activity.findViewById<LinearLayout>(R.id.ll_baby_list)
        // The list holds rows and dividers side by side, and only children with a nickname view
        // count as rows. Keying by nickname means two rows with the same nickname would fold into
        // one entry.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.tv_nickname) != null }
            .associateBy { it.findViewById<TextView>(R.id.tv_nickname).text.toString() }
    }

    /**
     * Every row has the current tag view, and it is visible only on the current baby.
     */
    private fun isTaggedCurrent(row: View) = row.findViewById<View>(R.id.tv_current).visibility == View.VISIBLE

    @Test
    fun addSwitchAndDeleteBabies() {
        TestSupport.signIn()
        addBabies("小米")
        val controller = open()
        val activity = controller.get()

        // The add button starts BabyProfileActivity, and the test builds it from the recorded
        // intent because Robolectric does not launch it.
        activity.findViewById<View>(R.id.btn_add).performClick()
        val add = Robolectric.buildActivity(BabyProfileActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get()
        add.findViewById<FieldInputView>(R.id.field_nickname).editText.setText("豆豆")
        add.findViewById<View>(R.id.btn_save).performClick()
        TestSupport.idle()
        // The list picks up the new profile only on resume, so pause and resume stand in for
        // coming back from the profile screen.
        controller.pause().resume()
        TestSupport.idle()
        assertEquals(setOf("小米", "豆豆"), rows(activity).keys)
        // Adding a second baby leaves the first one current.
        assertTrue(isTaggedCurrent(rows(activity).getValue("小米")))

        // Tapping a row while signed in switches the current baby, and the test checks it in the
        // toast, the row tag and the repository.
        rows(activity).getValue("豆豆").performClick()
        TestSupport.idle()
        assertEquals("已切换到 豆豆", ShadowToast.getTextOfLatestToast())
        assertTrue(isTaggedCurrent(rows(activity).getValue("豆豆")))
        assertEquals("豆豆", BabyRepository.current()?.nickname)

        // Delete asks for confirmation first; pressing the positive button of the latest dialog
        // confirms it.
        rows(activity).getValue("小米").findViewById<View>(R.id.btn_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        assertEquals(setOf("豆豆"), rows(activity).keys)
        assertEquals(listOf("豆豆"), BabyRepository.all().map { it.nickname })

        // A profile that comes in while the page's own sync runs is listed once that sync ends.
        controller.pause().resume()
        // applyRemote is given the whole list, the kept profile plus the new one.
        BabyRepository.applyRemote(BabyRepository.all() + BabyProfile(id = "s1", nickname = "糖糖", birthTimeMs = 0L))
        TestSupport.idle()
        assertEquals(setOf("豆豆", "糖糖"), rows(activity).keys)
    }

    @Test
    fun lastBabyIsKeptAndDeletingTheCurrentOneMovesCurrentToTheFirst() {
        TestSupport.signIn()
        addBabies("小米")
        val activity = open().get()
        // With only one baby left, delete is refused with a toast and no confirm dialog opens.
        rows(activity).getValue("小米").findViewById<View>(R.id.btn_delete).performClick()
        assertEquals(activity.getString(R.string.multi_baby_keep_one), ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())

        // Done through the repository directly: c2 is made current and then deleted.
        runBlocking {
            BabyRepository.add(BabyProfile(id = "c1", nickname = "豆豆", birthTimeMs = 0L)).getOrThrow()
            BabyRepository.add(BabyProfile(id = "c2", nickname = "糖糖", birthTimeMs = 0L)).getOrThrow()
            BabyRepository.switchTo("c2").getOrThrow()
            BabyRepository.delete("c2").getOrThrow()
        }
        // Current falls back to the first profile, b0, and the isCurrent flags follow: true for
        // b0, false for c1.
        assertEquals("b0", BabyRepository.currentId())
        assertEquals(listOf(true, false), BabyRepository.all().map { it.isCurrent })
    }

    @Test
    fun guestIsAskedToSignInBeforeSwitching() {
        addBabies("小米", "豆豆")
        val activity = open().get()
        rows(activity).getValue("豆豆").performClick()
        TestSupport.idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The sign-in dialog is recognised by its title, read from the AppCompat alert title view.
        assertEquals(activity.getString(R.string.auth_required_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text.toString())
        assertEquals("b0", BabyRepository.currentId())
    }
}

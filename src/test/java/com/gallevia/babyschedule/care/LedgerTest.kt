/*
 * Robolectric tests of the special ledger: the list page, the entry editor and the sign-in gate.
 * The list is reached from the tools hub or from its own intent factory. Each activity the list
 * starts is built by hand through openNext, and dropdown fields are driven through their private
 * popup. After each save or delete, the tests check the list rows and stat texts against
 * SpecialRepository.
 */
package com.gallevia.babyschedule.care

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.TestSupport
import com.gallevia.babyschedule.data.model.SpecialType
import com.gallevia.babyschedule.data.repository.SpecialRepository
import com.gallevia.babyschedule.ui.special.SpecialEditActivity
import com.gallevia.babyschedule.ui.special.SpecialListActivity
import com.gallevia.babyschedule.ui.tools.ToolsHubActivity
import com.gallevia.babyschedule.ui.widget.FieldInputView
import com.gallevia.babyschedule.util.DateUtils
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class LedgerTest {

    @Before
    fun setUp() = TestSupport.reset()

    private fun SpecialEditActivity.typeFields() = CareViews.all<FieldInputView>(findViewById(R.id.ll_type_fields))

    /**
     * dropdown is a private field of FieldInputView, read by reflection. Tapping the edit text
     * opens the popup, and the option at position is then picked as a tap would.
     */
    private fun pick(field: FieldInputView, position: Int) {
        field.editText.performClick()
        (FieldInputView::class.java.getDeclaredField("dropdown").apply { isAccessible = true }.get(field)
            as android.widget.ListPopupWindow).performItemClick(position)
    }

    /**
     * Builds the activity the list last started and idles so it has loaded before the test reads
     * it.
     */
    private fun SpecialListActivity.openNext(): SpecialEditActivity =
        Robolectric.buildActivity(SpecialEditActivity::class.java, shadowOf(this).nextStartedActivity)
            .setup().get().also { TestSupport.idle() }

    private fun SpecialEditActivity.save() {
        findViewById<View>(R.id.btn_save).performClick()
        TestSupport.idle(1)
    }

    /**
     * RecyclerView creates its rows only during layout, so the list is measured and laid out at a
     * fixed 800 by 2000 before getChildAt is used.
     */
    private fun SpecialListActivity.rows(): RecyclerView = findViewById<RecyclerView>(R.id.rv_records).apply {
        measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 800, 2000)
    }

    private fun SpecialListActivity.stat(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun pocketMoneyAddEditAndDeleteFromTheToolsHub() {
        TestSupport.signIn()
        val hub = Robolectric.buildActivity(ToolsHubActivity::class.java).setup().get()
        // The second entry of the tools group opens the ledger list this test uses.
        hub.findViewById<LinearLayout>(R.id.ll_tools_group).getChildAt(1).performClick()
        val list = Robolectric.buildActivity(SpecialListActivity::class.java, shadowOf(hub).nextStartedActivity).setup().get()
        assertEquals("存钱罐", list.findViewById<TextView>(R.id.tv_title).text.toString())

        list.findViewById<View>(R.id.fab_add).performClick()
        val add = list.openNext()
        // A new entry starts on today's date.
        assertEquals(DateUtils.dateText(System.currentTimeMillis()), add.findViewById<FieldInputView>(R.id.field_date).fieldValue)
        add.findViewById<FieldInputView>(R.id.field_date).editText.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2024, Calendar.MARCH, 3) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        // The picker sets only a day, so the stored time is compared by day key, not by exact
        // millis.
        val day = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 3) }.timeInMillis
        assertEquals(DateUtils.dateText(day), add.findViewById<FieldInputView>(R.id.field_date).fieldValue)
        // The three type fields are direction, amount and category, and option 1 is picked for
        // both direction and category.
        val (direction, amount, category) = add.typeFields()
        pick(direction, 1)
        amount.editText.setText("50")
        pick(category, 1)
        add.findViewById<FieldInputView>(R.id.field_note).editText.setText("生日礼物")
        add.save()
        assertTrue(add.isFinishing)
        assertEquals(DateUtils.dayKey(day), DateUtils.dayKey(SpecialRepository.all().single().timestamp))

        val row = list.rows().getChildAt(0)
        assertEquals("礼物", row.findViewById<TextView>(R.id.tv_special_title).text.toString())
        // The row title comes from the category, and the value shows the amount with a minus for
        // the picked direction; stat 2 shows the total.
        assertEquals("-50.00", row.findViewById<TextView>(R.id.tv_special_value).text.toString())
        assertEquals("¥50.00", list.stat(R.id.tv_stat_value_2))

        row.performClick()
        val edit = list.openNext()
        // Opening the row fills every field back from the stored entry.
        assertEquals(listOf("支出", "50", "礼物"), edit.typeFields().map { it.fieldValue })
        assertEquals("生日礼物", edit.findViewById<FieldInputView>(R.id.field_note).fieldValue)
        edit.typeFields()[1].editText.setText("80.25")
        edit.save()
        assertEquals(80.25f, SpecialRepository.all().single().metric("amount"))
        // Changing the amount to 80.25 updates both the stored metric and stat 3.
        assertEquals("¥-80.25", list.stat(R.id.tv_stat_value_3))

        list.rows().getChildAt(0).performClick()
        val delete = list.openNext()
        assertEquals("80.25", delete.typeFields()[1].fieldValue)
        // Delete asks first. Confirming it removes the entry, and the list shows its empty view.
        delete.findViewById<View>(R.id.iv_delete).performClick()
        CareViews.press(DialogInterface.BUTTON_POSITIVE)
        TestSupport.idle(1)
        assertTrue(SpecialRepository.all().isEmpty())
        assertTrue(list.findViewById<View>(R.id.tv_empty).isShown)
    }

    @Test
    fun scoreNeedsAnExamNameAndAScore() {
        TestSupport.signIn()
        val edit = Robolectric.buildActivity(
            SpecialEditActivity::class.java,
            SpecialEditActivity.createIntent(RuntimeEnvironment.getApplication(), SpecialType.SCORE),
        ).setup().get()
        // The score type has four fields: the second is the score and the fourth the exam name.
        val (_, score, _, name) = edit.typeFields()
        score.editText.setText("92")
        edit.save()
        // A missing name is refused even when a score is set. Then, with a name but no score, the
        // score is refused. Nothing is stored either time and the editor stays open.
        assertEquals("请输入考试名称", ShadowToast.getTextOfLatestToast())

        name.editText.setText("期中考试")
        score.editText.setText("")
        edit.save()
        assertEquals("请输入分数", ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)
        assertTrue(SpecialRepository.all().isEmpty())
    }

    @Test
    fun guestMustSignInBeforeAddingToTheLedger() {
        val list = Robolectric.buildActivity(
            SpecialListActivity::class.java,
            SpecialListActivity.createIntent(RuntimeEnvironment.getApplication(), SpecialType.PREPAID),
        ).setup().get()
        // A guest who taps add gets the sign-in dialog, and no editor is started.
        list.findViewById<View>(R.id.fab_add).performClick()
        assertTrue(CareViews.dialogShows("需要登录"))
        assertNull(shadowOf(list).nextStartedActivity)
    }
}

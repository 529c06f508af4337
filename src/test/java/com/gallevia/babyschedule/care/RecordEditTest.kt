/*
 * Robolectric tests of the record editor across a full create, edit and delete cycle, the guest
 * sign-in gate and a refused photo upload. Editors are built from RecordEditActivity.createIntent.
 * Fields are filled by text, dropdown pick, date and time dialogs and tag chips. Photos go in by
 * answering the image picker's result with a PNG written to the cache dir, and uploads are awaited
 * through TestSupport.waitFor against LocalServer. After each save, the stored record in
 * RecordRepository is checked field by field.
 */
package com.gallevia.babyschedule.care

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.gallevia.babyschedule.LocalServer
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.TestSupport
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.repository.RecordRepository
import com.gallevia.babyschedule.ui.record.RecordEditActivity
import com.gallevia.babyschedule.ui.widget.FieldInputView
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
import com.gallevia.babyschedule.util.DateUtils
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class RecordEditTest {

    /**
     * Application context, used for editor intents and for the cache dir.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestSupport.reset()

    /**
     * A null id opens the editor on a new record; an id opens that stored record.
     */
    private fun open(type: RecordType, id: String? = null): RecordEditActivity =
        Robolectric.buildActivity(RecordEditActivity::class.java, RecordEditActivity.createIntent(app, type, id))
            .setup().get().also { TestSupport.idle() }

    private fun RecordEditActivity.field(id: Int) = findViewById<FieldInputView>(id)
    private fun RecordEditActivity.typeFields() = CareViews.all<FieldInputView>(findViewById(R.id.ll_type_fields))
    private fun RecordEditActivity.chip(tag: String) =
        CareViews.all<Chip>(findViewById(R.id.chip_group_tags)).single { it.text.toString() == tag }

    /** Opens the dropdown of [field] and picks the option at [position], as a tap would. */
    private fun pick(field: FieldInputView, position: Int) {
        field.editText.performClick()
        // dropdown is private in FieldInputView and is reached by reflection; the tap just before
        // it opens the popup.
        val popup = FieldInputView::class.java.getDeclaredField("dropdown").apply { isAccessible = true }
            .get(field) as android.widget.ListPopupWindow
        popup.performItemClick(position)
    }

    /** Answers the image picker with a small PNG from the cache dir. */
    private fun RecordEditActivity.answerPicker() {
        findViewById<View>(R.id.btn_add_media).performClick()
        // A 4 by 4 PNG is written so the picker result points at a real file.
        val png = File(app.cacheDir, "photo.png")
        png.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The add button asks for an image through startActivityForResult, and that request is
        // answered with RESULT_OK and the file URI, as a picker would answer.
        val request = shadowOf(this).nextStartedActivityForResult.intent
        shadowOf(this).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
    }

    @Test
    fun createWithPhotoThenEditThenDelete() {
        TestSupport.signIn()
        val create = open(RecordType.FEED)
        create.field(R.id.field_title).editText.setText("晨奶")
        val (amount, method) = create.typeFields()
        amount.editText.setText("120")
        // Option 1 of the feeding method shows its label and is later stored as methodIndex 1.
        pick(method, 1)
        assertEquals("瓶喂", method.fieldValue)
        // Tapping the time field opens a date picker and then, once it is confirmed, a time
        // picker. Both are confirmed in turn.
        create.field(R.id.field_time).editText.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2024, Calendar.MAY, 20) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(7, 45) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        val picked = Calendar.getInstance().apply { set(2024, Calendar.MAY, 20, 7, 45) }.timeInMillis
        assertEquals(DateUtils.dateTimeText(picked), create.field(R.id.field_time).fieldValue)
        // Chips toggle. The first tag is tapped twice and ends unchecked, so only the other two
        // are saved.
        listOf("不舒服", "外出日", "初体验", "不舒服").forEach { create.chip(it).performClick() }

        create.answerPicker()
        // A second photo picked while the first still uploads is added, not swapped in.
        create.answerPicker()
        val media = create.findViewById<RecyclerView>(R.id.rv_media)
        // waitFor polls until both uploads have added an item to the media list, then until the
        // first thumbnail has loaded from its URL.
        TestSupport.waitFor("both uploads") { media.adapter!!.itemCount == 2 }
        val thumb = media.getChildAt(0).findViewById<ImageView>(R.id.iv_media)
        TestSupport.waitFor("thumbnail from the returned URL") { thumb.drawable != null }
        create.save()
        assertTrue(create.isFinishing)

        val saved = RecordRepository.all().single()
        assertEquals("晨奶", saved.title)
        assertEquals("2024-05-20 07:45", SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(saved.timestamp))
        assertEquals(120f, saved.metric("amount"))
        assertEquals(1f, saved.metric("methodIndex"))
        assertEquals(listOf("外出日", "初体验"), saved.tags)
        // Two distinct paths show that the second photo was added next to the first, not in its
        // place.
        assertEquals(2, saved.mediaPaths.toSet().size)
        val url = saved.mediaPaths.first()
        // Stored paths are URLs on the local server: its base URL without the api/ suffix,
        // followed by files/.
        assertTrue(url, url.startsWith(LocalServer.server.baseUrl().removeSuffix("api/") + "files/"))

        val edit = open(RecordType.FEED, saved.id)
        // With an id, the editor shows its edit title and fills the fields, media and tag checks
        // from the stored record.
        assertEquals("编辑喂养", edit.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("晨奶", edit.field(R.id.field_title).fieldValue)
        assertEquals(listOf("120", "瓶喂"), edit.typeFields().take(2).map { it.fieldValue })
        assertEquals(2, edit.findViewById<RecyclerView>(R.id.rv_media).adapter!!.itemCount)
        assertEquals(listOf(false, true, true), listOf("不舒服", "外出日", "初体验").map { edit.chip(it).isChecked })
        edit.field(R.id.field_title).editText.setText("午奶")
        edit.chip("外出日").performClick()
        edit.save()
        // The rename and the unchecked tag are saved onto the same record id, so one record
        // remains.
        assertEquals(listOf(Triple(saved.id, "午奶", listOf("初体验"))), RecordRepository.all().map { Triple(it.id, it.title, it.tags) })

        val delete = open(RecordType.FEED, saved.id)
        // Delete goes through a confirm dialog; after it the editor finishes and the repository is
        // empty.
        delete.findViewById<View>(R.id.iv_delete).performClick()
        CareViews.press(DialogInterface.BUTTON_POSITIVE)
        TestSupport.idle(1)
        assertTrue(delete.isFinishing)
        assertTrue(RecordRepository.all().isEmpty())
    }

    @Test
    fun guestIsAskedToSignInBeforeSavingOrAddingAPhoto() {
        // Not signed in: save shows the sign-in dialog, the editor stays open and nothing is
        // stored.
        val edit = open(RecordType.DIARY)
        edit.field(R.id.field_title).editText.setText("第一次翻身")
        edit.save()
        assertTrue(CareViews.dialogShows("需要登录"))
        assertFalse(edit.isFinishing)
        assertTrue(RecordRepository.all().isEmpty())

        CareViews.latestDialog().dismiss()
        // Adding a photo as a guest also asks to sign in, and no picker request is made.
        edit.findViewById<View>(R.id.btn_add_media).performClick()
        assertTrue(CareViews.dialogShows("需要登录"))
        assertEquals(null, shadowOf(edit).nextStartedActivityForResult)
    }

    @Test
    fun refusedUploadAddsNoPhoto() {
        TestSupport.signIn()
        val edit = open(RecordType.DIARY)
        // With the server set to answer unauthorized, the upload fails with a toast and no media
        // item is added.
        LocalServer.server.answerUnauthorized(1)
        edit.answerPicker()
        TestSupport.waitFor("upload failure") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("图片上传失败，请稍后重试", ShadowToast.getTextOfLatestToast())
        assertEquals(0, edit.findViewById<RecyclerView>(R.id.rv_media).adapter!!.itemCount)
    }
}

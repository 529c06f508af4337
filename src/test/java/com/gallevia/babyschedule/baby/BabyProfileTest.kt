/*
 * Robolectric tests for BabyProfileActivity, which creates a baby when opened with an empty id and
 * edits the profile with that id otherwise, saving through BabyRepository. Tests type into
 * FieldInputView fields, set dates in the DatePickerDialog and feed avatar picks back through
 * receiveResult. The saved profile is then read from the repository. Avatar uploads go to
 * LocalServer, and the returned files URL is looked for in Coil's memory cache. Guests are stopped
 * by a sign-in prompt, and saving refuses a blank name or an id not yet in the repository.
 */
package com.gallevia.babyschedule.baby

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import coil.Coil
import com.gallevia.babyschedule.LocalServer
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.TestSupport
import com.gallevia.babyschedule.data.model.BabyProfile
import com.gallevia.babyschedule.data.repository.BabyRepository
import com.gallevia.babyschedule.ui.baby.BabyProfileActivity
import com.gallevia.babyschedule.ui.widget.FieldInputView
import com.gallevia.babyschedule.ui.widget.SegmentedControlView
import java.io.File
import java.util.Calendar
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BabyProfileTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestSupport.reset()

    /**
     * An empty babyId opens the create screen. idle lets loading posted during creation finish.
     */
    private fun open(babyId: String = ""): BabyProfileActivity =
        Robolectric.buildActivity(BabyProfileActivity::class.java, BabyProfileActivity.createIntent(context, babyId))
            .setup().get().also { TestSupport.idle() }

    private fun field(activity: Activity, id: Int) = activity.findViewById<FieldInputView>(id)

    private fun save(activity: Activity) {
        activity.findViewById<View>(R.id.btn_save).performClick()
        TestSupport.idle()
    }

    /**
     * Adds b1 synchronously. getOrThrow turns a failed add into a test failure rather than an
     * empty repository.
     */
    private fun addBaby() = runBlocking {
        BabyRepository.add(
            BabyProfile(id = "b1", nickname = "小米", gender = 1, birthTimeMs = 0L, birthHeight = 50f, birthWeight = 3.25f),
        ).getOrThrow()
    }

    @Test
    fun createTakesTypedValuesAndTheDatePicked() {
        TestSupport.signIn()
        val activity = open()
        assertEquals("添加宝宝", activity.findViewById<TextView>(R.id.tv_title).text.toString())

        field(activity, R.id.field_nickname).editText.setText("豆豆")
        // Child 2 of the segmented control is saved as gender 2.
        activity.findViewById<SegmentedControlView>(R.id.segment_gender).getChildAt(2).performClick()
        field(activity, R.id.field_birth).editText.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The date is set on the picker and applied by its positive button. The field then shows
        // 2024年3月15日.
        picker.updateDate(2024, Calendar.MARCH, 15)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        assertEquals("2024年3月15日", field(activity, R.id.field_birth).fieldValue)
        field(activity, R.id.field_height).editText.setText("50.5")
        field(activity, R.id.field_weight).editText.setText("3.2")
        save(activity)

        val baby = BabyRepository.current()!!
        assertEquals("豆豆", baby.nickname)
        assertEquals(2, baby.gender)
        // Compared by calendar fields in the default time zone, so the saved time of day does not
        // matter.
        val birth = Calendar.getInstance().apply { timeInMillis = baby.birthTimeMs }
        assertEquals(listOf(2024, Calendar.MARCH, 15), listOf(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH), birth.get(Calendar.DAY_OF_MONTH)))
        assertEquals(50.5f, baby.birthHeight)
        assertEquals(3.2f, baby.birthWeight)
        assertEquals("资料已保存", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun editShowsTheProfileAndSavesChanges() {
        TestSupport.signIn()
        addBaby()
        val activity = open("b1")
        assertEquals("宝宝资料", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        // Stored 50f shows as 50 with no trailing .0, while 3.25f keeps both decimals.
        assertEquals("50", field(activity, R.id.field_height).fieldValue)
        assertEquals("3.25", field(activity, R.id.field_weight).fieldValue)

        field(activity, R.id.field_nickname).editText.setText("小米粒")
        // A cleared height saves as 0f. The edit keeps gender 1 and adds no second profile.
        field(activity, R.id.field_height).editText.setText("")
        save(activity)

        val baby = BabyRepository.findById("b1")!!
        assertEquals("小米粒", baby.nickname)
        assertEquals(1, baby.gender)
        assertEquals(0f, baby.birthHeight)
        assertEquals(1, BabyRepository.all().size)
    }

    @Test
    fun avatarUploadsAndShowsFromTheReturnedUrl() {
        TestSupport.signIn()
        addBaby()
        val activity = open("b1")
        val png = File(context.cacheDir, "avatar.png")
        png.outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        // Coil's loader outlives a test: start from an empty cache, so only this upload counts.
        val cache = Coil.imageLoader(context).memoryCache!!.apply { clear() }
        activity.findViewById<View>(R.id.iv_avatar).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        // Uploaded files are served under the server's base URL with /api/ replaced by /files/.
        val files = LocalServer.server.baseUrl().replace("/api/", "/files/")
        // A cache key under that prefix shows the picture was loaded from the server URL rather
        // than from the local file.
        TestSupport.waitFor("avatar loaded from the server") { cache.keys.any { it.key.startsWith(files) } }
        save(activity)

        val url = BabyRepository.findById("b1")!!.avatarPath
        // Passing url as the message puts the actual value in the failure report.
        assertTrue(url, url.startsWith(files))
        assertTrue(cache.keys.any { it.key == url })
    }

    @Test
    fun guestIsAskedToSignInBeforePickingAnAvatarOrSaving() {
        val activity = open()
        // A guest's avatar tap shows a prompt and starts no picker, and the negative button
        // dismisses it.
        activity.findViewById<View>(R.id.iv_avatar).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        field(activity, R.id.field_nickname).editText.setText("豆豆")
        // Saving as a guest prompts again, stores nothing and keeps the screen open.
        save(activity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(BabyRepository.all().isEmpty())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun saveRefusesABlankNicknameAndAnUnknownProfile() {
        TestSupport.signIn()
        val create = open()
        save(create)
        assertEquals("请输入宝宝昵称", ShadowToast.getTextOfLatestToast())
        assertFalse(create.isFinishing)

        // Opened for b1 before b1 exists. The controller is kept so this same activity can be
        // resumed once b1 is added.
        val controller = Robolectric.buildActivity(BabyProfileActivity::class.java, BabyProfileActivity.createIntent(context, "b1")).setup()
        val missing = controller.get()
        TestSupport.idle()
        field(missing, R.id.field_nickname).editText.setText("豆豆")
        save(missing)
        assertEquals("宝宝资料加载失败", ShadowToast.getTextOfLatestToast())
        assertTrue(BabyRepository.all().isEmpty())

        // The profile comes with a later sync: the typed name is kept and the rest is the profile's.
        addBaby()
        // pause then resume lets the screen pick up b1, which now exists. Gender, birth time,
        // height and weight then come from b1.
        controller.pause().resume()
        TestSupport.idle()
        save(missing)
        val baby = BabyRepository.findById("b1")!!
        assertEquals(listOf<Any>("豆豆", 1, 0L, 50f, 3.25f), listOf(baby.nickname, baby.gender, baby.birthTimeMs, baby.birthHeight, baby.birthWeight))
    }

    @Test
    fun failedUploadKeepsTheLocalPicture() {
        TestSupport.signIn()
        addBaby()
        val activity = open("b1")
        activity.findViewById<View>(R.id.iv_avatar).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // A file URI that was never written, so the upload cannot read it.
        val unreadable = Uri.fromFile(File(context.cacheDir, "missing.png"))
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(unreadable))
        // Any toast ends the wait, and its text is checked next.
        TestSupport.waitFor("upload failure") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.avatar_upload_failed), ShadowToast.getTextOfLatestToast())

        save(activity)
        // The saved avatar is the picked local URI string, not a server URL.
        assertEquals(unreadable.toString(), BabyRepository.findById("b1")!!.avatarPath)
    }
}

/*
 * Drives the album tab of MainActivity under Robolectric at a fixed screen size. Data is either
 * seeded through AlbumRepository and RecordRepository or sent through the app to
 * LocalServer.server. Each test starts from TestSupport.reset, and the signed-in cases log in with
 * TestSupport.signIn before opening the tab. The assertions read the rows laid out in the
 * RecyclerView, the latest toast and dialog, and the repository contents. waitFor polls wherever
 * uploads, deletes or image loads run in the background.
 */
package com.gallevia.babyschedule.album

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.gallevia.babyschedule.LocalServer
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.TestSupport
import com.gallevia.babyschedule.data.model.AlbumCategory
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.PhotoItem
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.remote.ImageUploader
import com.gallevia.babyschedule.data.repository.AlbumRepository
import com.gallevia.babyschedule.data.repository.RecordRepository
import com.gallevia.babyschedule.net.api.AuthRequiredException
import com.gallevia.babyschedule.util.UserPrefs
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
class AlbumTest {

    /**
     * Runs before each test, so repository memory from an earlier test cannot change the row
     * counts here.
     */
    @Before
    fun setUp() = TestSupport.reset()



    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // One simulated second lets the work posted by the click, and the new layout, finish
        // before the next assertion.
        TestSupport.idle()
    }

    /** The list's rows as short names: a date header, a photo row with its photo count, or a diary title. */
    private fun rows(activity: Activity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.rv_content)
        // Only rows laid out as children are seen, so these short lists depend on the screen
        // height fixed in @Config to be fully on screen.
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            row.findViewById<LinearLayout>(R.id.ll_photo_row)?.let { "photos ${it.childCount}" }
                ?: row.findViewById<TextView>(R.id.tv_diary_title)?.text?.toString()
                ?: "header"
        }
    }

    private fun photoViews(activity: Activity): List<ImageView> {
        val found = mutableListOf<ImageView>()
        fun walk(v: View) {
            // Only ImageViews whose direct parent is a photo row are counted, so other images in
            // the list are skipped.
            if (v is ImageView && (v.parent as? View)?.id == R.id.ll_photo_row) found += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.findViewById(R.id.rv_content))
        return found
    }

    @Test
    fun timelineGroupsTheMonthByDayInGridOrListAndFilters() {
        // With noon as the base, the seeded times a few seconds earlier all fall on today.
        val noon = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 12) }
        runBlocking {
            (1..4).forEach { AlbumRepository.addPhoto(PhotoItem("p$it", "", timestamp = noon.timeInMillis - it * 1000L)).getOrThrow() }
            RecordRepository.add(BabyRecord(type = RecordType.DIARY, timestamp = noon.timeInMillis - 500L, title = "公园")).getOrThrow()
            // The extra photo moves to the previous month, so the current month shows 4 photos and
            // 1 diary.
            noon.add(Calendar.MONTH, -1)
            AlbumRepository.addPhoto(PhotoItem("old", "", timestamp = noon.timeInMillis)).getOrThrow()
        }
        val main = TestSupport.openTab(R.id.tab_album)

        assertEquals("本月 4 张照片 · 1 篇日记", main.findViewById<TextView>(R.id.tv_month_stats).text.toString())
        // Grid mode gives one date header, photo rows of 3 and 1 for the four photos, then the
        // diary.
        assertEquals(listOf("header", "photos 3", "photos 1", "公园"), rows(main))
        click(main, R.id.btn_view_toggle)
        // After the toggle, list mode gives each photo its own row. The diary now comes first
        // because its timestamp, 0.5 s before noon, is the latest.
        assertEquals(listOf("header", "公园", "photos 1", "photos 1", "photos 1", "photos 1"), rows(main))
        // The diary chip keeps only diaries; the photo chip then keeps only photos, still in list
        // mode.
        click(main, R.id.chip_album_diary)
        assertEquals(listOf("header", "公园"), rows(main))
        click(main, R.id.chip_album_photo)
        assertEquals(listOf("header", "photos 1", "photos 1", "photos 1", "photos 1"), rows(main))

        // The previous month holds only the photo named old, and no diary.
        click(main, R.id.btn_prev_month)
        assertEquals("本月 1 张照片 · 0 篇日记", main.findViewById<TextView>(R.id.tv_month_stats).text.toString())
        // Two steps forward land one month after the current month, which holds nothing.
        click(main, R.id.btn_next_month)
        click(main, R.id.btn_next_month)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ll_empty).visibility)
        // No one is signed in here, so the empty state shows the guest title.
        assertEquals(main.getString(R.string.album_guest_empty), main.findViewById<TextView>(R.id.tv_empty_title).text.toString())
    }

    /** Taps upload and answers the document picker with a small PNG in the app's cache. */
    private fun pickPhoto(main: Activity) {
        // An 8x8 red PNG in the cache directory gives the picker result a real file to point at.
        val png = File(main.cacheDir, "pick.png")
        png.outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        click(main, R.id.btn_upload)
        // The upload click must start an ACTION_OPEN_DOCUMENT picker for a result; receiveResult
        // then returns the file URI as if the user had picked it.
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
    }

    @Test
    fun anUploadedPhotoStaysInTheAlbumShownFromTheServerAndCanBeDeleted() {
        TestSupport.signIn()
        val main = TestSupport.openTab(R.id.tab_album)
        pickPhoto(main)
        // The upload runs in the background, so the looper is polled until the repository holds
        // the photo.
        TestSupport.waitFor("the upload") { AlbumRepository.allPhotos().isNotEmpty() }
        assertEquals(main.getString(R.string.album_upload_success), ShadowToast.getTextOfLatestToast())
        val photo = AlbumRepository.allPhotos().single()
        // displayPath must be a server URL under files/, built from baseUrl with its api/ suffix
        // removed; a base ending in /api/ gives /files/.
        assertTrue(photo.displayPath, photo.displayPath.startsWith(LocalServer.server.baseUrl().removeSuffix("api/") + "files/"))

        // Coil fetches the image from the server's URL and sets it on the grid cell.
        TestSupport.idle()
        // single() also asserts that exactly one photo cell is on screen.
        val cell = photoViews(main).single()
        TestSupport.waitFor("the image from the server") { cell.drawable != null }

        // A long press opens the delete confirmation, and its positive button confirms it.
        cell.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitFor("the delete") { AlbumRepository.allPhotos().isEmpty() }
        assertEquals(main.getString(R.string.album_photo_deleted), ShadowToast.getTextOfLatestToast())
        assertTrue(photoViews(main).isEmpty())
    }

    @Test
    fun anUploadTheServerRejectsAddsNothing() {
        TestSupport.signIn()
        // This is set up before the tab opens, so the upload is answered as unauthorized.
        LocalServer.server.answerUnauthorized(1)
        val main = TestSupport.openTab(R.id.tab_album)
        pickPhoto(main)
        TestSupport.waitFor("the failure") { ShadowToast.getTextOfLatestToast() == main.getString(R.string.album_upload_failed) }
        assertTrue(AlbumRepository.allPhotos().isEmpty())
        // The unauthorized reply also removes the token, so the user counts as signed out.
        assertFalse(UserPrefs.isLoggedIn())
    }

    @Test
    fun aGuestCannotUpload() {
        val main = TestSupport.openTab(R.id.tab_album)
        // A guest tapping upload gets the auth-required dialog instead of the picker.
        click(main, R.id.btn_upload)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.auth_required_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        assertNull(shadowOf(main).nextStartedActivityForResult)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.btn_empty_login).visibility)

        // Called directly, ImageUploader also refuses a guest; the error passes
        // AuthRequiredException.isAuthRequired.
        val result = runBlocking { ImageUploader.upload(main.contentResolver, Uri.parse("file:///none.png")) }
        assertTrue(AuthRequiredException.isAuthRequired(result.exceptionOrNull()!!))
    }

    @Test
    fun customAlbumsAreCreatedAndDeletedButSystemAlbumsStay() {
        TestSupport.signIn()
        // Puts one system album, with no photos, straight into the repository.
        AlbumRepository.applyRemote(emptyList(), listOf(AlbumCategory("sys", "生日", isSystem = true)))
        val main = TestSupport.openTab(R.id.tab_album)

        fun create(name: String) {
            click(main, R.id.btn_add_album)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // Searches the dialog's views depth-first and returns the first EditText found, which
            // is the name field.
            fun edit(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { edit(g.getChildAt(it)) } }
            edit(dialog.window!!.decorView)!!.setText(name)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            TestSupport.idle()
        }
        // A blank name adds no album, so afterwards only two exist: sys and 周末出游.
        create("   ")
        create("周末出游")
        TestSupport.waitFor("the album") { AlbumRepository.allAlbums().size == 2 }
        val categories = main.findViewById<RecyclerView>(R.id.rv_categories)
        // Position 1 in the category strip is the new album, after the system one.
        assertEquals("周末出游", categories.getChildAt(1).findViewById<TextView>(R.id.tv_title).text.toString())

        fun pickInManager(index: Int) {
            click(main, R.id.btn_album_manage)
            val items = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            shadowOf(items as ListView).performItemClick(index)
            TestSupport.idle()
        }
        // Index 0 is the system album; picking it shows a hint dialog instead of a delete
        // confirmation.
        pickInManager(0)
        assertEquals(main.getString(R.string.album_system_hint), ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // Index 1 is the custom album; the positive button of its confirmation deletes it.
        pickInManager(1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.waitFor("the album deleted") { AlbumRepository.allAlbums().size == 1 }
        assertEquals(listOf("sys"), AlbumRepository.allAlbums().map { it.id })
        // The category strip updates as well and shows only the system album.
        assertEquals(1, categories.childCount)
    }
}

/*
 * Robolectric tests of MainActivity's home tab: the baby cover, the rail of hub cards, the baby
 * switcher, the guest prompts and the daily checklist. As the tests read it, the rail holds care,
 * growth, album and expense cards at positions 0 to 3. Data goes in through the repositories
 * before or after the activity opens, and TestSupport.idle then lets the activity refresh its
 * views. hubCard scrolls the rail so the card's view holder exists before it is read. Tab switches
 * are checked through fragment tags and their hidden flag.
 */
package com.gallevia.babyschedule.home

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.TestSupport
import com.gallevia.babyschedule.data.model.BabyProfile
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.Milestone
import com.gallevia.babyschedule.data.model.PhotoItem
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.model.SpecialRecord
import com.gallevia.babyschedule.data.model.SpecialType
import com.gallevia.babyschedule.data.remote.ImageUploader
import com.gallevia.babyschedule.data.repository.AlbumRepository
import com.gallevia.babyschedule.data.repository.BabyRepository
import com.gallevia.babyschedule.data.repository.DashboardRepository
import com.gallevia.babyschedule.data.repository.MilestoneRepository
import com.gallevia.babyschedule.data.repository.RecordRepository
import com.gallevia.babyschedule.data.repository.SpecialRepository
import com.gallevia.babyschedule.data.source.LocalJsonStore
import com.gallevia.babyschedule.ui.common.SecondaryFragmentActivity
import com.gallevia.babyschedule.ui.login.LoginActivity
import com.gallevia.babyschedule.ui.main.MainActivity
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Before
    fun setUp() = TestSupport.reset()

    /**
     * The birth date is today's calendar date minus daysOld days, at the current time of day. The
     * profile is not marked current here.
     */
    private fun addBaby(id: String, nickname: String, daysOld: Int) = runBlocking {
        val birth = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -daysOld) }.timeInMillis
        BabyRepository.add(BabyProfile(id = id, nickname = nickname, birthTimeMs = birth)).getOrThrow()
    }

    /**
     * setup() takes the activity through create, start and resume, and the idle lets any posted
     * work finish before views are read.
     */
    private fun openHome(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        return main
    }

    /** The hub card at [position], scrolled into view. */
    private fun hubCard(main: MainActivity, position: Int): View {
        val rail = main.findViewById<RecyclerView>(R.id.rv_home_hub)
        // Scrolling and then idling runs a layout pass that binds the holder. The !! fails the
        // test if the card at this position is still not bound.
        rail.scrollToPosition(position)
        TestSupport.idle()
        return rail.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * True only when a fragment with the tag exists and is not hidden; a missing fragment and a
     * hidden one both give false.
     */
    private fun isShown(main: MainActivity, tag: String) =
        main.supportFragmentManager.findFragmentByTag(tag)?.isHidden == false

    @Test
    fun overviewShowsBabyAndTodayAndHubCardsOpenTheirTargets() {
        TestSupport.signIn()
        addBaby("b1", "小米", 400)
        val now = System.currentTimeMillis()
        runBlocking {
            RecordRepository.add(BabyRecord(type = RecordType.FEED, timestamp = now)).getOrThrow()
            RecordRepository.add(
                BabyRecord(type = RecordType.GROWTH, timestamp = now, metrics = mapOf("height" to 75f, "weight" to 9.5f), babyId = "b1"),
            ).getOrThrow()
        }
        val main = openHome()
        // The album card is read once before any photo exists, so the later count of 1 shows that
        // the card refreshed in place.
        assertEquals("本月 0 张照片", text(hubCard(main, 2), R.id.tv_hub_metric))
        // Home stays alive behind the other tabs: an expense and an upload show on its cards.
        runBlocking {
            // A PIGGY record with amount 30 and directionIndex 1. The expense card is expected to
            // show it as "支出 ¥30.00" with a count of one entry.
            SpecialRepository.add(SpecialRecord(type = SpecialType.PIGGY, timestamp = now, metrics = mapOf("amount" to 30f, "directionIndex" to 1f))).getOrThrow()
        }
        TestSupport.idle()
        assertEquals("支出 ¥30.00", text(hubCard(main, 3), R.id.tv_hub_metric))
        assertEquals("共 1 条记账", text(hubCard(main, 3), R.id.tv_hub_sub))
        runBlocking {
            // An uploaded photo has only the URL the server returned, no local path.
            val png = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")
            png.outputStream().use {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            val url = ImageUploader.upload(RuntimeEnvironment.getApplication().contentResolver, Uri.fromFile(png)).getOrThrow()
            // The photo is stored with an empty local path and only the remote URL set.
            AlbumRepository.addPhoto(PhotoItem(id = "p1", localPath = "", remoteUrl = url, timestamp = now)).getOrThrow()
        }
        TestSupport.idle()

        assertEquals("小米", text(main.window.decorView, R.id.tv_nickname))
        // A birth 400 calendar days back is expected to be shown as day 400.
        assertTrue(text(main.window.decorView, R.id.tv_cover_meta).endsWith("出生第 400 天"))
        val care = hubCard(main, 0)
        assertEquals("今日喂养 1 次", text(care, R.id.tv_hub_metric))
        // Metrics are shown with one decimal place, so 75f becomes "75.0" and 9.5f becomes "9.5".
        assertEquals("75.0 cm · 9.5 kg", text(hubCard(main, 1), R.id.tv_hub_metric))
        val album = hubCard(main, 2)
        assertEquals("本月 1 张照片", text(album, R.id.tv_hub_metric))
        // The album thumbnail becomes visible once a photo exists; the guest test expects it to be
        // GONE with no photos.
        assertEquals(View.VISIBLE, album.findViewById<View>(R.id.iv_hub_thumb).visibility)

        // The care card starts a separate SecondaryFragmentActivity. The growth and album cards
        // switch tabs inside MainActivity instead, which hides the home fragment.
        care.findViewById<View>(R.id.btn_hub_action).performClick()
        assertEquals(
            SecondaryFragmentActivity::class.java.name,
            shadowOf(main).nextStartedActivity.component?.className,
        )
        hubCard(main, 1).findViewById<View>(R.id.btn_hub_action).performClick()
        TestSupport.idle()
        assertTrue(isShown(main, "tag_growth"))
        album.findViewById<View>(R.id.btn_hub_action).performClick()
        TestSupport.idle()
        assertTrue(isShown(main, "tag_album"))
        assertFalse(isShown(main, "tag_home"))
    }

    @Test
    fun switchButtonMakesThePickedBabyCurrent() {
        TestSupport.signIn()
        addBaby("b1", "小米", 400)
        addBaby("b2", "豆豆", 40)
        runBlocking {
            val now = System.currentTimeMillis()
            RecordRepository.add(
                BabyRecord(type = RecordType.GROWTH, timestamp = now, metrics = mapOf("height" to 76.2f, "weight" to 9.9f), babyId = "b1"),
            ).getOrThrow()
            // Both the growth record and the milestone belong to b1, so b2 has no growth data of
            // its own.
            MilestoneRepository.achieve(Milestone("m1", "独站", now, babyId = "b1")).getOrThrow()
        }
        val main = openHome()
        // Goes back to the home tab first, because growthShown leaves the growth tab open. It then
        // clicks the switcher row at the given position: 0 picks b1 and 1 picks b2, as the
        // assertions expect.
        fun switchTo(position: Int) {
            main.findViewById<View>(R.id.tab_home).performClick()
            main.findViewById<View>(R.id.btn_switch_baby).performClick()
            val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            list.performItemClick(list.getChildAt(position), position, position.toLong())
            TestSupport.idle()
        }
        // Home's growth card, then the growth tab's chart points and milestone cards.
        fun growthShown(): List<Any> {
            val card = hubCard(main, 1)
            val shown = listOf(text(card, R.id.tv_hub_metric), text(card, R.id.tv_hub_sub))
            main.findViewById<View>(R.id.tab_growth).performClick()
            TestSupport.idle()
            val points = main.findViewById<LineChart>(R.id.chart_growth).data?.entryCount ?: 0
            return shown + points + main.findViewById<RecyclerView>(R.id.rv_milestones).adapter!!.itemCount
        }
        assertEquals(listOf("76.2 cm · 9.9 kg", "已达成 1 个里程碑", 2, 1), growthShown())

        switchTo(1)
        assertEquals("b2", BabyRepository.currentId())
        assertEquals("豆豆", main.findViewById<TextView>(R.id.tv_nickname).text.toString())
        // After switching to b2 every value resets, which shows that the card, the chart and the
        // milestone list all follow the current baby.
        assertEquals(listOf("还没有身高体重记录", "已达成 0 个里程碑", 0, 0), growthShown())
        switchTo(0)
        assertEquals(listOf("76.2 cm · 9.9 kg", "已达成 1 个里程碑", 2, 1), growthShown())
    }

    @Test
    fun guestSeesSignInPromptsAndAnEmptySwitcher() {
        val main = openHome()
        // For a guest the cover shows login prompts in place of a nickname and an archive number.
        assertEquals("登录后添加宝宝", main.findViewById<TextView>(R.id.tv_nickname).text.toString())
        assertEquals("档案号 --", main.findViewById<TextView>(R.id.tv_archive_id).text.toString())
        assertEquals(View.GONE, hubCard(main, 2).findViewById<View>(R.id.iv_hub_thumb).visibility)

        main.findViewById<View>(R.id.btn_switch_baby).performClick()
        // For a guest, the switcher opens a message dialog about adding a baby instead of a baby
        // list, and its positive button is pressed.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("添加宝宝资料", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        main.findViewById<View>(R.id.card_cover).performClick()
        // Tapping the cover as a guest starts LoginActivity for a result.
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component?.className)
    }

    @Test
    fun dailyChecklistStartsOverWhenTheDayTurnsWhileTheAppIsOpen() {
        // Toggling item 0 checks it and records today as the checklist's day.
        DashboardRepository.toggleChecklistItem(0)
        assertTrue(DashboardRepository.checklistChecked.value[0])
        // Past midnight the stored day is no longer today's.
        LocalJsonStore.writeString("dashboard_checklist_day", "2000-1", LocalJsonStore.Scope.GLOBAL)
        DashboardRepository.toggleChecklistItem(1)
        // Toggling after the stored day has changed resets all five items before it applies the
        // new toggle, so only item 1 stays checked.
        assertEquals(listOf(false, true, false, false, false), DashboardRepository.checklistChecked.value)
    }
}

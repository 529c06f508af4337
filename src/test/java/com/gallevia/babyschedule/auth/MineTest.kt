/*
 * Robolectric tests for the mine tab and the pages it opens: the user card, logout, settings rows,
 * the help page and web pages. Rows are found by their visible title through the row and textView
 * view helpers and clicked. The test then checks the next started activity, the latest dialog or
 * the latest toast. Each test resets shared state first, so sign-in and records come only from the
 * test itself.
 */
package com.gallevia.babyschedule.auth

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.TestSupport
import com.gallevia.babyschedule.data.model.BabyRecord
import com.gallevia.babyschedule.data.model.RecordType
import com.gallevia.babyschedule.data.model.SpecialType
import com.gallevia.babyschedule.data.repository.RecordRepository
import com.gallevia.babyschedule.data.repository.SettingsRepository
import com.gallevia.babyschedule.ui.help.HelpActivity
import com.gallevia.babyschedule.ui.login.LoginActivity
import com.gallevia.babyschedule.ui.main.MainActivity
import com.gallevia.babyschedule.ui.settings.GeneralSettingsActivity
import com.gallevia.babyschedule.ui.special.SpecialListActivity
import com.gallevia.babyschedule.ui.splash.SplashActivity
import com.gallevia.babyschedule.ui.tools.ToolsHubActivity
import com.gallevia.babyschedule.ui.webview.WebViewActivity
import com.gallevia.babyschedule.util.UserPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineTest {

    @Before
    fun setUp() = TestSupport.reset()

    /**
     * Clicks the row with that title, runs the looper, then returns and consumes the next started
     * activity. The result is null when the row shows a dialog or toast instead, so each tap sees
     * only its own launch.
     */
    private fun MainActivity.tap(title: Int): Intent? {
        window.decorView.row(getString(title)).performClick()
        TestSupport.idle()
        return shadowOf(this).nextStartedActivity
    }

    /**
     * Throws ClassCastException if the latest dialog is not an AppCompat AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * The !! fails the test when the dialog has no plain message view.
     */
    private fun dialogMessage() = dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun mineShowsTheUserAndCountsAndItsToolsHubOpensTheLedgers() {
        // Signing in with 13800138000 makes the card read 用户8000 · 138****8000, and one local FEED
        // record makes the total read 1.
        TestSupport.signIn("13800138000")
        RecordRepository.applyLocalAdd(BabyRecord(type = RecordType.FEED, timestamp = 1L))
        val main = TestSupport.openTab(R.id.tab_mine)
        assertEquals("用户8000 · 138****8000", main.findViewById<TextView>(R.id.tv_user_info).text.toString())
        assertEquals("1", main.findViewById<TextView>(R.id.tv_record_total).text.toString())
        // textView fails unless exactly one shown view has this text, so these lines assert
        // presence without assertEquals.
        main.window.decorView.textView(main.getString(R.string.mine_tag_count, SettingsRepository.allTags().size))
        main.window.decorView.textView(main.getString(R.string.mine_tool_section))

        val hub = main.tap(R.string.mine_tools_hub)!!
        assertEquals(ToolsHubActivity::class.java.name, hub.component?.className)
        val tools = Robolectric.buildActivity(ToolsHubActivity::class.java, hub).setup().get()
        // Each ledger row opens SpecialListActivity with its type in EXTRA_TYPE. The order here
        // pairs the score, pocket and prepaid rows with SCORE, PIGGY and PREPAID.
        val opened = listOf(R.string.tools_score_title, R.string.tools_pocket_title, R.string.tools_prepaid_title).map {
            tools.window.decorView.row(tools.getString(it)).performClick()
            shadowOf(tools).nextStartedActivity.getStringExtra(SpecialListActivity.EXTRA_TYPE)
        }
        assertEquals(listOf(SpecialType.SCORE, SpecialType.PIGGY, SpecialType.PREPAID).map { it.name }, opened)
    }

    @Test
    fun logoutAsksThenClearsTheSession() {
        TestSupport.signIn()
        val main = TestSupport.openTab(R.id.tab_mine)
        // The card's 退出登录 link asks first, as the logout row does.
        assertEquals(main.getString(R.string.mine_logout), main.findViewById<TextView>(R.id.tv_login_hint).text.toString())
        main.findViewById<View>(R.id.tv_login_hint).performClick()
        assertEquals(main.getString(R.string.mine_logout_confirm_message), dialogMessage())
        // Cancelling the confirmation leaves the session as it was.
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertTrue(UserPrefs.isLoggedIn())

        // Confirming from the logout row clears the session. userId becomes empty, the card shows
        // the logged-out text and the logout row is hidden.
        main.findViewById<View>(R.id.ll_logout).performClick()
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        assertFalse(UserPrefs.isLoggedIn())
        assertEquals("", UserPrefs.userId)
        assertEquals(main.getString(R.string.mine_logout_done), ShadowToast.getTextOfLatestToast())
        assertEquals(main.getString(R.string.mine_not_logged_in), main.findViewById<TextView>(R.id.tv_user_info).text.toString())
        assertEquals(View.GONE, main.findViewById<View>(R.id.ll_logout).visibility)

        // Logged out, the same link now opens login for a result.
        main.findViewById<View>(R.id.tv_login_hint).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component?.className)
    }

    @Test
    fun mineRowsOpenHelpSettingsPagesMailAndDialogs() {
        val main = TestSupport.openTab(R.id.tab_mine)
        assertEquals(HelpActivity::class.java.name, main.tap(R.string.mine_help)?.component?.className)
        assertEquals(GeneralSettingsActivity::class.java.name, main.tap(R.string.mine_general_setting)?.component?.className)

        // The privacy row opens a WebViewActivity that stays open with the privacy policy title.
        val web = main.tap(R.string.mine_privacy_setting)!!
        val page = Robolectric.buildActivity(WebViewActivity::class.java, web).setup().get()
        assertEquals(main.getString(R.string.privacy_policy_title), page.findViewById<TextView>(R.id.tv_title).text.toString())
        assertFalse(page.isFinishing)

        // Feedback is a SENDTO intent on a bare mailto: URI with no recipient. Its subject is the
        // row's own title.
        val mail = main.tap(R.string.mine_feedback)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertEquals(main.getString(R.string.mine_feedback), mail.getStringExtra(Intent.EXTRA_SUBJECT))

        // Rows that show a dialog or toast return no intent. Each dialog is dismissed before the
        // next tap.
        main.tap(R.string.mine_changelog)
        assertEquals(main.getString(R.string.mine_changelog_message), dialogMessage())
        dialog().dismiss()
        main.tap(R.string.mine_about)
        assertTrue(dialogMessage().startsWith("宝宝日程 v1.0.0"))
        dialog().dismiss()
        main.tap(R.string.mine_tags)
        // The tags dialog lists exactly SettingsRepository.allTags in order, read back through its
        // adapter.
        val list = dialog().listView.adapter
        assertEquals(SettingsRepository.allTags(), (0 until list.count).map { list.getItem(it).toString() })
        dialog().dismiss()
        main.tap(R.string.mine_clear_cache)
        assertEquals(main.getString(R.string.mine_cache_cleared), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun helpRowsExpandAndWebPagesOpenFromThePrivacyDialog() {
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        // The status bar pads the title bar; the nav bar pads the list, not the title bar.
        val bars = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build()
        ViewCompat.dispatchApplyWindowInsets(help.findViewById<ViewGroup>(android.R.id.content).getChildAt(0), bars)
        val topBar = help.findViewById<View>(R.id.top_bar)
        // From Insets.of(0, 24, 0, 48), the top bar gets paddingTop 24 and paddingBottom 0, and
        // the scroll container gets paddingBottom 48.
        assertEquals(listOf(24, 0, 48), listOf(topBar.paddingTop, topBar.paddingBottom, help.findViewById<View>(R.id.scroll_container).paddingBottom))
        val question = help.window.decorView.textView(help.getString(R.string.help_q_offline))
        // The question text sits two levels below its clickable row, so parent.parent is the row.
        val row = question.parent.parent as View
        // The first click shows the answer, which textView finds only while it is shown. The
        // second click hides it again.
        row.performClick()
        help.window.decorView.textView(help.getString(R.string.help_a_offline))
        row.performClick()
        assertEquals(View.GONE, row.findViewById<View>(R.id.tv_answer).visibility)
        help.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(help.isFinishing)

        // A fresh SplashActivity shows its agreement dialog on setup. The user agreement link
        // there opens WebViewActivity with the agreement title.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_user_agreement).performClick()
        val agreement = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        assertEquals(splash.getString(R.string.user_agreement_title), agreement.findViewById<TextView>(R.id.tv_title).text.toString())
        assertFalse(agreement.isFinishing)

        // With no extras, WebViewActivity falls back to the default title and finishes itself.
        val blank = Robolectric.buildActivity(WebViewActivity::class.java, Intent()).setup().get()
        assertEquals(blank.getString(R.string.webview_default_title), blank.findViewById<TextView>(R.id.tv_title).text.toString())
        assertTrue(blank.isFinishing)
    }
}

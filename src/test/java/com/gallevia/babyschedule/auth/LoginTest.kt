/*
 * Robolectric tests for the login gate around guarded cards on the mine tab. A guarded click shows
 * a login prompt, and confirming it starts LoginActivity for a result. The pending action runs
 * only when that result reports success. Each test starts from TestSupport.reset and drives views
 * by id. TestSupport.idle advances the looper, and TestSupport.waitFor polls where the work
 * finishes later, such as the SMS code request to LocalServer. LoginActivity's result is passed
 * back to the main activity by hand through the shadow's receiveResult.
 */
package com.gallevia.babyschedule.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.gallevia.babyschedule.LocalServer
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.TestSupport
import com.gallevia.babyschedule.data.model.SpecialType
import com.gallevia.babyschedule.ui.login.LoginActivity
import com.gallevia.babyschedule.ui.special.SpecialListActivity
import com.gallevia.babyschedule.util.UserPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class LoginTest {

    @Before
    fun setUp() = TestSupport.reset()

    /**
     * Accepts the prompt shown by the last guarded click. The cast fails the test if the latest
     * dialog is not an AppCompat AlertDialog. idle then runs what the click posted before the
     * caller looks for a started activity.
     */
    private fun confirmLoginDialog() {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
    }

    /**
     * Fills the whole form in one call. agree defaults to true, so only the privacy case has to
     * pass false.
     */
    private fun typeIn(login: Activity, phone: String, code: String, agree: Boolean = true) {
        login.findViewById<EditText>(R.id.field_phone).setText(phone)
        login.findViewById<EditText>(R.id.field_code).setText(code)
        login.findViewById<CheckBox>(R.id.cb_privacy).isChecked = agree
    }

    @Test
    fun guardedActionRunsAfterSmsLogin() {
        val main = TestSupport.openTab(R.id.tab_mine)
        main.findViewById<View>(R.id.card_ledger_score).performClick()
        TestSupport.idle()
        // peek does not consume the queue, so the for-result launch after confirming is still read
        // from a clean queue.
        assertNull("nothing opens before login", shadowOf(main).peekNextStartedActivity())
        confirmLoginDialog()

        // The launch must be for a result so LoginActivity's outcome returns to the guard. Its
        // intent is reused to build the login screen, so any extras reach LoginActivity.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, request.intent.component?.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, request.intent).setup().get()
        val phone = "13912345678"
        login.findViewById<EditText>(R.id.field_phone).setText(phone)
        login.findViewById<TextView>(R.id.btn_send_code).performClick()
        // The code is read back from LocalServer rather than hard-coded, so the test works with
        // whatever code the server generated.
        TestSupport.waitFor("sms code") { LocalServer.server.lastCode(phone) != null }
        // The send button stays disabled while its countdown runs, which also shows the send was
        // accepted.
        TestSupport.waitFor("countdown") { !login.findViewById<TextView>(R.id.btn_send_code).isEnabled }
        typeIn(login, phone, LocalServer.server.lastCode(phone)!!)
        login.findViewById<TextView>(R.id.btn_login).performClick()
        // Finishing the activity is the sign that login succeeded.
        TestSupport.waitFor("login") { login.isFinishing }

        assertTrue(UserPrefs.isLoggedIn())
        assertEquals(phone, UserPrefs.userPhone)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        // receiveResult uses the same request intent to find the pending request.
        shadowOf(main).receiveResult(request.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        TestSupport.idle()

        // The guarded score action then runs. The card shows the user from the phone number, e.g.
        // 13912345678 gives 用户5678 · 139****5678: the last four digits, and the middle four
        // masked.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(SpecialListActivity::class.java.name, next.component?.className)
        assertEquals(SpecialType.SCORE.name, next.getStringExtra(SpecialListActivity.EXTRA_TYPE))
        assertEquals("用户5678 · 139****5678", main.findViewById<TextView>(R.id.tv_user_info).text.toString())
    }

    @Test
    fun loginFormErrorsKeepTheScreen() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val loginButton = login.findViewById<TextView>(R.id.btn_login)

        // Checks come in the order phone, code, privacy. An empty phone stops both send and login,
        // a phone without a code reports the code hint, and a full form with the box unchecked
        // reports the privacy hint.
        login.findViewById<TextView>(R.id.btn_send_code).performClick()
        assertEquals(login.getString(R.string.login_phone_hint), ShadowToast.getTextOfLatestToast())
        loginButton.performClick()
        assertEquals(login.getString(R.string.login_phone_hint), ShadowToast.getTextOfLatestToast())
        typeIn(login, "13700000001", "")
        loginButton.performClick()
        assertEquals(login.getString(R.string.login_code_hint), ShadowToast.getTextOfLatestToast())
        typeIn(login, "13700000001", "123456", agree = false)
        loginButton.performClick()
        assertEquals(login.getString(R.string.login_privacy_required), ShadowToast.getTextOfLatestToast())

        // A wrong code: the server's message, and the form stays.
        login.findViewById<TextView>(R.id.btn_send_code).performClick()
        TestSupport.waitFor("sms code") { LocalServer.server.lastCode("13700000001") != null }
        // Picks a code that surely differs from the issued one: 111111 if the server sent 000000,
        // otherwise 000000.
        val wrong = if (LocalServer.server.lastCode("13700000001") == "000000") "111111" else "000000"
        typeIn(login, "13700000001", wrong)
        loginButton.performClick()
        // The toast text comes from the server's reply, so it is waited for rather than read at
        // once.
        TestSupport.waitFor("wrong code answer") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertTrue("login can be tried again", loginButton.isEnabled)
        assertFalse(login.isFinishing)
        assertFalse(UserPrefs.isLoggedIn())

        // Back leaves the form without logging in.
        login.findViewById<View>(R.id.iv_back).performClick()
        assertTrue(login.isFinishing)
    }

    @Test
    fun guardDropsThePendingActionWhenLoginFails() {
        val main = TestSupport.openTab(R.id.tab_mine)
        // Cancelling the dialog opens nothing.
        main.findViewById<View>(R.id.card_ledger_piggy).performClick()
        TestSupport.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        TestSupport.idle()
        // A login launch would land in the for-result queue, so that queue is the one checked.
        assertNull(shadowOf(main).peekNextStartedActivityForResult())

        main.findViewById<View>(R.id.card_ledger_piggy).performClick()
        TestSupport.idle()
        confirmLoginDialog()
        val request = shadowOf(main).nextStartedActivityForResult
        // Backing out of login drops the action, and RESULT_OK without the success extra is no login.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        TestSupport.idle()
        assertFalse(openedLedger(main))
        main.findViewById<View>(R.id.card_ledger_piggy).performClick()
        TestSupport.idle()
        confirmLoginDialog()
        // Each attempt needs its own prompt and request. Neither failed attempt may replay the
        // action.
        val again = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(again.intent, Activity.RESULT_OK, Intent())
        TestSupport.idle()
        assertFalse(openedLedger(main))
    }

    /**
     * Drains every started activity. generateSequence stops at the first null, so launches from
     * both attempts are checked.
     */
    private fun openedLedger(main: Activity) = generateSequence { shadowOf(main).nextStartedActivity }
        .any { it.component?.className == SpecialListActivity::class.java.name }
}

/*
 * Robolectric tests of the start flow. SplashActivity shows a consent dialog until privacy is
 * agreed, then starts OnboardingActivity for a result, and then opens MainActivity after a
 * countdown that a returning user can skip. Robolectric records started activities without
 * launching them, so each test takes the recorded intent from the splash shadow, builds or answers
 * the next screen by hand, and hands the result back with receiveResult. Each test starts after
 * TestSupport.reset and sets the prefs it needs through PrivacyPrefs.markAgreed and
 * OnboardingPrefs.markCompleted.
 */
package com.gallevia.babyschedule.ui

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.TestSupport
import com.gallevia.babyschedule.ui.main.MainActivity
import com.gallevia.babyschedule.ui.onboarding.OnboardingActivity
import com.gallevia.babyschedule.ui.splash.SplashActivity
import com.gallevia.babyschedule.util.OnboardingPrefs
import com.gallevia.babyschedule.util.PrivacyPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() = TestSupport.reset()

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun consentThenOnboardingThenCountdownOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        val agree = dialog.findViewById<TextView>(R.id.btn_agree)
        // The agree button starts disabled and only ticking the checkbox enables it, so the
        // checkbox click must come before the agree click.
        assertFalse("agree needs the tick", agree.isEnabled)
        dialog.findViewById<CheckBox>(R.id.cb_agree).performClick()
        agree.performClick()
        assertTrue(PrivacyPrefs.isAgreed())

        // This pops the recorded onboarding request; its intent builds the real OnboardingActivity
        // and later carries its result back to splash.
        val onboarding = shadowOf(splash).nextStartedActivityForResult
        assertEquals(OnboardingActivity::class.java.name, onboarding.intent.component?.className)
        // visible() attaches the window so getLocationInWindow reports laid-out positions, and
        // idle lets pending layout work run first.
        val pages = Robolectric.buildActivity(OnboardingActivity::class.java, onboarding.intent).setup().visible().get()
        TestSupport.idle()
        // Each page's caption ends above the 下一步 / 开始使用 footer.
        val footerTop = pages.findViewById<View>(R.id.onboarding_footer).let { IntArray(2).also(it::getLocationInWindow)[1] }
        val subtitle = pages.findViewById<View>(R.id.tv_subtitle)
        val subtitleBottom = IntArray(2).also(subtitle::getLocationInWindow)[1] + subtitle.height
        assertTrue("subtitle ends at $subtitleBottom, footer starts at $footerTop", subtitleBottom <= footerTop)
        val next = pages.findViewById<TextView>(R.id.btn_onboard_next)
        // Next is clicked up to five times, and the isFinishing guard stops the clicks once the
        // last page closes the activity, so any page count up to five passes.
        repeat(5) { if (!pages.isFinishing) next.performClick() }
        assertEquals(pages.getString(R.string.onboarding_start), next.text.toString())
        // Whatever result code OnboardingActivity set before finishing is passed to splash, as the
        // system would on return.
        shadowOf(splash).receiveResult(onboarding.intent, shadowOf(pages).resultCode, null)
        // Idling lets the splash countdown run, since MainActivity is started only after it.
        TestSupport.idle(4)

        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun disagreeClosesTheApp() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_disagree).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(PrivacyPrefs.isAgreed())
    }

    @Test
    fun backingOutOfOnboardingClosesTheApp() {
        // Pre-agreeing skips the dialog, so the first recorded start is onboarding.
        PrivacyPrefs.markAgreed()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val onboarding = shadowOf(splash).nextStartedActivityForResult
        // RESULT_CANCELED stands for leaving onboarding with back; splash must finish without ever
        // starting main.
        shadowOf(splash).receiveResult(onboarding.intent, Activity.RESULT_CANCELED, null)
        assertTrue(splash.isFinishing)
        TestSupport.idle(4)
        // The safe calls allow for no recorded start at all; null differs from the MainActivity
        // name, so that case passes too.
        assertNotEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
    }

    @Test
    fun returningUserSkipsTheCountdown() {
        PrivacyPrefs.markAgreed()
        OnboardingPrefs.markCompleted()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull("no consent dialog", ShadowDialog.getLatestDialog())
        // peek does not consume the queue, so the later nextStartedActivity still finds the start
        // made by the skip tap.
        assertNull("no onboarding", shadowOf(splash).peekNextStartedActivity())

        val skip = splash.findViewById<View>(R.id.splash_skip_container)
        TestSupport.idle(1)
        assertEquals(View.VISIBLE, skip.visibility)
        assertEquals(splash.getString(R.string.splash_skip_with_seconds, 2), splash.findViewById<TextView>(R.id.tv_skip).text.toString())
        // Skip starts main at once; idling afterwards checks that the running countdown does not
        // start it a second time.
        skip.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
        TestSupport.idle(4)
        assertNull("main opens once", shadowOf(splash).nextStartedActivity)
    }
}

package com.gallevia.babyschedule.ui

import android.app.Activity
import android.widget.CheckBox
import android.widget.TextView
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.TestSupport
import com.gallevia.babyschedule.ui.main.MainActivity
import com.gallevia.babyschedule.ui.onboarding.OnboardingActivity
import com.gallevia.babyschedule.ui.splash.SplashActivity
import com.gallevia.babyschedule.util.PrivacyPrefs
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

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() = TestSupport.reset()

    @Test
    fun consentThenOnboardingThenCountdownOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        val agree = dialog.findViewById<TextView>(R.id.btn_agree)
        assertFalse("agree needs the tick", agree.isEnabled)
        dialog.findViewById<CheckBox>(R.id.cb_agree).performClick()
        agree.performClick()
        assertTrue(PrivacyPrefs.isAgreed())

        val onboarding = shadowOf(splash).nextStartedActivityForResult
        assertEquals(OnboardingActivity::class.java.name, onboarding.intent.component?.className)
        shadowOf(splash).receiveResult(onboarding.intent, Activity.RESULT_OK, null)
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
}

/*
 * Gates entry to the main screen behind privacy consent and, if it is not done yet, onboarding,
 * then runs a countdown the user can skip before opening MainActivity. onCreate continues straight
 * on when consent is already stored, or shows the dialog first. Both paths meet in
 * continueAfterPrivacyAgreed, which either launches onboarding or starts the countdown. Declining
 * consent or leaving onboarding without RESULT_OK calls finishAffinity instead. The timer's finish
 * and the skip tap both end in tryNavigateToMain, whose flags let navigation run once.
 */
package com.gallevia.babyschedule.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.config.AppConfig
import com.gallevia.babyschedule.ui.main.MainActivity
import com.gallevia.babyschedule.ui.onboarding.OnboardingActivity
import com.gallevia.babyschedule.ui.privacy.PrivacyGuideDialog
import com.gallevia.babyschedule.util.OnboardingPrefs
import com.gallevia.babyschedule.util.PrivacyPrefs
import com.gallevia.babyschedule.util.SystemBars

class SplashActivity : AppCompatActivity() {

    private var hasAgreed = false
    private var hasNavigated = false
    private var countdownStarted = false
    private lateinit var skipContainer: View
    private lateinit var tvSkip: TextView

    /**
     * Registered as a field so it exists before the activity starts; only RESULT_OK from
     * onboarding moves on to the countdown.
     */
    private val onboardingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            startSplashCountdown()
        } else {
            finishAffinity()
        }
    }

    /**
     * Ticks once per second over SPLASH_COUNTDOWN_SECONDS; it writes to tvSkip, so it must not
     * start before onCreate has bound the views.
     */
    private val countDownTimer = object : CountDownTimer(AppConfig.SPLASH_COUNTDOWN_SECONDS * 1000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Rounds up so the label never reads 0 while time remains: 2,400 ms left shows 3, and
            // 400 ms shows 1.
            val seconds = ((millisUntilFinished / 1000) + 1).toInt()
            tvSkip.text = getString(R.string.splash_skip_with_seconds, seconds)
            skipContainer.visibility = View.VISIBLE
        }

        override fun onFinish() {
            tvSkip.text = getString(R.string.splash_skip_with_seconds, 0)
            skipContainer.visibility = View.VISIBLE
            tryNavigateToMain()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this, false, false)
        setContentView(R.layout.activity_splash)
        skipContainer = findViewById(R.id.splash_skip_container)
        tvSkip = findViewById(R.id.tv_skip)
        SystemBars.applySystemBarInsets(skipContainer, top = true, horizontal = true)
        ViewCompat.requestApplyInsets(skipContainer)

        skipContainer.setOnClickListener {
            countDownTimer.cancel()
            tryNavigateToMain()
        }
        // Hidden until the first tick, so skip cannot be tapped before the countdown runs.
        skipContainer.visibility = View.GONE

        if (PrivacyPrefs.isAgreed()) {
            hasAgreed = true
            continueAfterPrivacyAgreed()
        } else {
            showPrivacyDialog()
        }
    }

    private fun showPrivacyDialog() {
        PrivacyGuideDialog.show(
            activity = this,
            onAgreed = {
                PrivacyPrefs.markAgreed()
                hasAgreed = true
                continueAfterPrivacyAgreed()
            },
            onDisagreed = {
                finishAffinity()
            }
        )
    }

    private fun continueAfterPrivacyAgreed() {
        if (!OnboardingPrefs.isCompleted()) {
            onboardingLauncher.launch(OnboardingActivity.createIntent(this))
        } else {
            startSplashCountdown()
        }
    }

    private fun startSplashCountdown() {
        // Ignores repeat calls so the timer is started only once.
        if (countdownStarted) return
        countdownStarted = true
        countDownTimer.start()
    }

    private fun tryNavigateToMain() {
        // Both the skip tap and onFinish lead here; hasNavigated keeps MainActivity from opening
        // twice, and hasAgreed blocks navigation before consent.
        if (hasNavigated) return
        if (!hasAgreed) return
        hasNavigated = true
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        // Stops pending ticks so none update views or start MainActivity after the activity is
        // gone.
        countDownTimer.cancel()
        super.onDestroy()
    }
}

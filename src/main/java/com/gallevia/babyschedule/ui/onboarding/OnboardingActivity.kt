/*
 * Shows a swipeable introduction with ViewPager2 and OnboardingPagerAdapter, plus a row of dots
 * and a next/start button that follow the selected page. buildDots creates one dot per page once.
 * After that, updateUi recolours the dots and relabels the button on every page change. Skip,
 * back, and next on the last page all go through finishOnboarding, which records completion,
 * returns RESULT_OK and closes the screen. Callers start it through createIntent.
 */
package com.gallevia.babyschedule.ui.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.gallevia.babyschedule.R
import com.gallevia.babyschedule.util.OnboardingPrefs
import com.gallevia.babyschedule.util.SystemBars

/**
 * 引导页：三屏介绍，提供跳过与进入的入口。
 */
class OnboardingActivity : AppCompatActivity() {

    /**
     * The list order is the swipe order. The dot count and the last-page checks come from this
     * list's size, so adding a page adds a dot and moves the start label to the new last page.
     */
    private val pages = listOf(
        OnboardingPagerAdapter.OnboardingPage(
            R.drawable.img_onboard_dashboard,
            R.string.onboarding_page1_title,
            R.string.onboarding_page1_subtitle
        ),
        OnboardingPagerAdapter.OnboardingPage(
            R.drawable.img_onboard_detail,
            R.string.onboarding_page2_title,
            R.string.onboarding_page2_subtitle
        ),
        OnboardingPagerAdapter.OnboardingPage(
            R.drawable.img_onboard_insight,
            R.string.onboarding_page3_title,
            R.string.onboarding_page3_subtitle
        )
    )

    /**
     * These are assigned in onCreate before any listener or callback can use them. Reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var pager: ViewPager2
    private lateinit var dotsContainer: LinearLayout
    private lateinit var skipButton: TextView
    private lateinit var nextButton: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBars.enableEdgeToEdge(this)
        setContentView(R.layout.activity_onboarding)

        skipButton = findViewById(R.id.tv_onboard_skip)
        SystemBars.applySystemBarInsets(skipButton, top = true)
        pager = findViewById(R.id.pager_onboarding)
        dotsContainer = findViewById(R.id.ll_onboard_dots)
        nextButton = findViewById(R.id.btn_onboard_next)
        val footer = findViewById<View>(R.id.onboarding_footer)
        SystemBars.applySystemBarInsets(footer, bottom = true)

        pager.adapter = OnboardingPagerAdapter(pages)
        // buildDots must run before updateUi(0), because updateUi only recolours dots that already
        // exist in the container.
        buildDots()
        updateUi(0)

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateUi(position)
            }
        })

        skipButton.setOnClickListener { finishOnboarding() }
        nextButton.setOnClickListener {
            // With three pages, lastIndex is 2. Pages 0 and 1 advance one step, and page 2, where
            // the button shows the start label, finishes.
            if (pager.currentItem < pages.lastIndex) {
                pager.currentItem = pager.currentItem + 1
            } else {
                finishOnboarding()
            }
        }
        // Back is consumed and handled like skip. Leaving by back therefore still marks onboarding
        // completed and returns RESULT_OK.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finishOnboarding()
                }
            }
        )
    }

    private fun buildDots() {
        // Clearing first keeps a repeated call from stacking extra dots.
        dotsContainer.removeAllViews()
        val dotSize = resources.getDimensionPixelSize(R.dimen.onboard_dot_size)
        val dotGap = resources.getDimensionPixelSize(R.dimen.onboard_dot_gap)
        repeat(pages.size) { index ->
            val dot = View(this)
            val lp = LinearLayout.LayoutParams(dotSize, dotSize)
            // Only dots after the first get a leading gap, so n dots have n - 1 gaps.
            if (index > 0) {
                lp.marginStart = dotGap
            }
            dot.layoutParams = lp
            dot.setBackgroundResource(R.drawable.bg_onboard_dot_inactive)
            dot.tag = index
            dotsContainer.addView(dot)
        }
    }

    private fun updateUi(position: Int) {
        // The highlight follows child order, which matches page order because buildDots adds dots
        // by index.
        for (i in 0 until dotsContainer.childCount) {
            val d = dotsContainer.getChildAt(i)
            d.setBackgroundResource(
                if (i == position) R.drawable.bg_onboard_dot_active else R.drawable.bg_onboard_dot_inactive
            )
        }
        nextButton.setText(
            if (position == pages.lastIndex) R.string.onboarding_start else R.string.onboarding_next
        )
    }

    private fun finishOnboarding() {
        // Completion is stored before finishing, so every exit path records it.
        OnboardingPrefs.markCompleted()
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, OnboardingActivity::class.java)
    }
}

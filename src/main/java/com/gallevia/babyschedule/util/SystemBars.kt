package com.gallevia.babyschedule.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/**
 * 沉浸式系统栏：内容绘制到状态栏 / 导航栏下方，由各页面按需给视图加 inset 内边距。
 */
object SystemBars {

    /** Must run before setContentView. Light bars mean dark icons. */
    fun enableEdgeToEdge(
        activity: Activity,
        lightStatusBar: Boolean = true,
        lightNavigationBar: Boolean = true,
    ) {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            isAppearanceLightStatusBars = lightStatusBar
            isAppearanceLightNavigationBars = lightNavigationBar
        }
    }

    /**
     * Adds the system-bar insets of the chosen sides to the view's padding. The padding at the
     * time of this call is kept as the base, so repeated inset passes do not add up.
     */
    fun applySystemBarInsets(
        view: View,
        top: Boolean = false,
        bottom: Boolean = false,
        horizontal: Boolean = false,
    ) {
        val left = view.paddingLeft
        val topPad = view.paddingTop
        val right = view.paddingRight
        val bottomPad = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                left + if (horizontal) bars.left else 0,
                topPad + if (top) bars.top else 0,
                right + if (horizontal) bars.right else 0,
                bottomPad + if (bottom) bars.bottom else 0,
            )
            insets
        }
    }
}

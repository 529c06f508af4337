/*
 * Overlays a page with either a thin loading bar or a full-size error or login prompt. The bar and
 * the prompt block are built once and stacked in this FrameLayout, with the block added last so it
 * draws over the bar. showError and showNotLoggedIn rewrite the prompt's texts and button
 * listener. Every show method picks which child is visible and makes the whole view visible, while
 * hideState() hides everything, so at most one child shows at a time.
 */
package com.gallevia.babyschedule.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gallevia.babyschedule.R

/**
 * 页面级状态 UI（loading / error / notLoggedIn）。
 *
 * ## 设计要点
 * - **loading**: 在顶部放一条细 ProgressBar，不遮挡下方已有内容。
 * - **error / notLoggedIn**: 全屏居中显示"标题 + 描述 + 操作按钮"。
 * - 不实现 empty：调用 hideState() 后由原页面自己显示空列表/空态组件。
 */
class PageStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Drawn at the top at twice the hairline height. The container itself is not clickable, so
     * while only this bar shows, touches still reach the page content beneath.
     */
    private val progressBar: ProgressBar = ProgressBar(context).apply {
        isIndeterminate = true
        visibility = View.GONE
        indeterminateTintList = ContextCompat.getColorStateList(context, R.color.brand_primary)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.hairline_height) * 2
        ).apply { gravity = Gravity.TOP }
    }
    /**
     * Clickable and filled with the page background, so while visible it covers the page and takes
     * touches that would otherwise reach the content underneath.
     */
    private val stateBlock: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(ContextCompat.getColor(context, R.color.page_background))
        isClickable = true
        isFocusable = true
        visibility = View.GONE
        val padV = resources.getDimensionPixelSize(R.dimen.spacing_md)
        val padH = resources.getDimensionPixelSize(R.dimen.spacing_xl)
        setPadding(padH, padV, padH, padV)
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
    }

    private val titleView: TextView = TextView(context).apply {
        setTextAppearance(R.style.TextAppearance_BabySchedule_SectionTitle)
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }
    private val messageView: TextView = TextView(context).apply {
        setTextAppearance(R.style.TextAppearance_BabySchedule_Caption)
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = resources.getDimensionPixelSize(R.dimen.spacing_md)
        }
        // The cap is computed once from the screen width at construction, so a long message wraps
        // within 80% of it.
        maxWidth = (resources.displayMetrics.widthPixels * 0.8f).toInt()
    }
    private val actionView: TextView = TextView(context).apply {
        setTextAppearance(R.style.Widget_BabySchedule_Button_Primary)
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = resources.getDimensionPixelSize(R.dimen.spacing_xl)
        }
    }

    init {
        isClickable = false
        isFocusable = false
        addView(progressBar)
        stateBlock.addView(titleView)
        stateBlock.addView(messageView)
        stateBlock.addView(actionView)
        addView(stateBlock)
    }

    /**
     * Replaces any earlier action listener, so only the latest onRetry runs on tap. The progress
     * bar is hidden so the error and loading states never show together.
     */
    fun showError(message: String, onRetry: () -> Unit) {
        titleView.text = context.getString(R.string.state_error_title)
        messageView.text = message
        messageView.visibility = View.VISIBLE
        actionView.text = context.getString(R.string.state_retry)
        actionView.visibility = View.VISIBLE
        actionView.setOnClickListener { onRetry() }
        progressBar.visibility = View.GONE
        stateBlock.visibility = View.VISIBLE
        visibility = View.VISIBLE
    }

    fun showNotLoggedIn(onLogin: () -> Unit) {
        titleView.text = context.getString(R.string.state_not_logged_in_title)
        messageView.text = context.getString(R.string.state_not_logged_in_message)
        messageView.visibility = View.VISIBLE
        actionView.text = context.getString(R.string.state_go_login)
        actionView.visibility = View.VISIBLE
        actionView.setOnClickListener { onLogin() }
        progressBar.visibility = View.GONE
        stateBlock.visibility = View.VISIBLE
        visibility = View.VISIBLE
    }

    /**
     * Leaves the prompt's texts and listener in place. They are only hidden, and the next
     * showError or showNotLoggedIn overwrites them.
     */
    fun showLoading() {
        progressBar.visibility = View.VISIBLE
        stateBlock.visibility = View.GONE
        visibility = View.VISIBLE
    }

    /**
     * Hides the view itself as well, so the page's own empty or content views show through.
     */
    fun hideState() {
        progressBar.visibility = View.GONE
        stateBlock.visibility = View.GONE
        visibility = View.GONE
    }
}

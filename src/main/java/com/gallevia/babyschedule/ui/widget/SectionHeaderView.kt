/*
 * Horizontal row built entirely in code: a brand-coloured bar sized from dimension resources, then
 * a title TextView with a start margin, both centred vertically. setTitle changes only the text.
 * setOnHeaderClickListener wraps a Kotlin lambda into a click listener on the whole row and
 * switches clickability on or off with it.
 */
package com.gallevia.babyschedule.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gallevia.babyschedule.R

/**
 * 分段标题（左侧品牌色竖条 + 标题文字）。
 */
class SectionHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val barView: View
    private val titleView: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The bar uses the spacing_xs dimension as its width.
        val barWidth = resources.getDimensionPixelSize(R.dimen.spacing_xs)
        val barHeight = resources.getDimensionPixelSize(R.dimen.section_bar_height)
        barView = View(context).apply {
            layoutParams = LayoutParams(barWidth, barHeight)
            setBackgroundColor(ContextCompat.getColor(context, R.color.brand_primary))
        }
        addView(barView)
        val start = resources.getDimensionPixelSize(R.dimen.spacing_sm)
        titleView = TextView(context).apply {
            setTextAppearance(R.style.TextAppearance_BabySchedule_SectionTitle)
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            ).apply { marginStart = start }
        }
        addView(titleView)
    }

    /** 设置标题文字。 */
    fun setTitle(title: CharSequence) {
        titleView.text = title
    }

    /** 设置点击事件，传入 null 取消。 */
    fun setOnHeaderClickListener(listener: ((View) -> Unit)?) {
        // A null lambda clears the listener; otherwise it is called with this header.
        setOnClickListener(listener?.let { View.OnClickListener { _ -> it(this) } })
        // Passing null to setOnClickListener leaves the view clickable, so clickability is set
        // here explicitly to match.
        isClickable = listener != null
    }
}

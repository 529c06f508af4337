/*
 * Builds one row of a vertical timeline entirely in code: a fixed-width left column with a round
 * dot above a thin connector line, and a weighted right column with a title and an optional
 * description. The constructor creates and attaches every child view once and keeps references in
 * the private fields. After that, bind only changes text, visibility and one margin, so the same
 * instance can be rebound for different entries. Passing isLast for the final entry hides its
 * connector and removes its bottom gap.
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
 * 时间轴节点控件。
 * 布局：左侧圆点 + 连接线 → 右侧标题与描述。
 */
class TimelineNodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val dotView: View
    private val lineView: View
    private val contentLayout: LinearLayout
    private val titleView: TextView
    private val descView: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.TOP

        // 左侧：点符号 + 下方连接线
        val nodeColumn = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // The column is exactly as wide as the dot, so CENTER_HORIZONTAL centres the narrower
            // connector line under the dot.
            layoutParams = LayoutParams(
                resources.getDimensionPixelSize(R.dimen.timeline_dot_size),
                LayoutParams.WRAP_CONTENT
            )
        }
        val dotSize = resources.getDimensionPixelSize(R.dimen.timeline_dot_size)
        dotView = View(context).apply {
            layoutParams = LayoutParams(dotSize, dotSize)
            background = ContextCompat.getDrawable(context, R.drawable.bg_timeline_dot)
        }
        nodeColumn.addView(dotView)
        lineView = View(context).apply {
            layoutParams = LayoutParams(
                resources.getDimensionPixelSize(R.dimen.spacing_xs),
                resources.getDimensionPixelSize(R.dimen.spacing_xxl)
            ).apply { topMargin = resources.getDimensionPixelSize(R.dimen.spacing_xs) }
            setBackgroundColor(ContextCompat.getColor(context, R.color.timeline_line))
        }
        nodeColumn.addView(lineView)
        addView(nodeColumn)

        // 右侧：卡片内容
        contentLayout = LinearLayout(context).apply {
            orientation = VERTICAL
            // A width of 0 with weight 1 gives the content all the horizontal space left after the
            // node column.
            layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply {
                marginStart = resources.getDimensionPixelSize(R.dimen.spacing_md)
                bottomMargin = resources.getDimensionPixelSize(R.dimen.spacing_lg)
            }
        }
        titleView = TextView(context).apply {
            setTextAppearance(R.style.TextAppearance_BabySchedule_SectionTitle)
        }
        contentLayout.addView(titleView)
        descView = TextView(context).apply {
            setTextAppearance(R.style.TextAppearance_BabySchedule_Caption)
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                .apply { topMargin = resources.getDimensionPixelSize(R.dimen.spacing_xs) }
        }
        contentLayout.addView(descView)
        addView(contentLayout)
    }

    /**
     * Every value that can differ between entries is set here, including the bottom margin
     * restored to spacing_lg for rows that are not last, so a reused view keeps nothing from an
     * earlier entry. INVISIBLE rather than GONE keeps the hidden connector's height in the left
     * column.
     */
    fun bind(title: CharSequence, desc: CharSequence, isLast: Boolean) {
        titleView.text = title
        descView.text = desc
        // A blank description is removed with GONE so its top margin adds no empty space under the
        // title.
        descView.visibility = if (desc.isBlank()) GONE else VISIBLE
        // 最后一条不画连接线
        lineView.visibility = if (isLast) INVISIBLE else VISIBLE
        (contentLayout.layoutParams as LayoutParams).bottomMargin =
            if (isLast) 0 else resources.getDimensionPixelSize(R.dimen.spacing_lg)
        // Reassigning the same params object makes the view request a new layout, so the bottom
        // margin changed just above takes effect.
        contentLayout.layoutParams = contentLayout.layoutParams
    }
}

/*
 * Builds a padded card that stacks a caption-style title over a vertical container of rows, with
 * thin divider views placed between the rows. Callers set the title, append rows in display order
 * with addRow, and can empty the container with clearRows. The title stays the first child of the
 * card and is never touched by the row methods.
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
 * 设置分组卡片容器；组内行间分隔线由 [addRow] 自动插入。
 */
class SettingGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val rowsContainer: LinearLayout

    init {
        orientation = VERTICAL
        gravity = Gravity.START
        setBackgroundResource(R.drawable.bg_card)
        val pad = resources.getDimensionPixelSize(R.dimen.spacing_lg)
        setPadding(pad, pad, pad, pad)

        titleView = TextView(context).apply {
            setTextAppearance(R.style.TextAppearance_BabySchedule_Caption)
            setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        addView(titleView)

        val rowMargin = resources.getDimensionPixelSize(R.dimen.spacing_xs)
        rowsContainer = LinearLayout(context).apply {
            orientation = VERTICAL
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                .apply { topMargin = rowMargin }
        }
        addView(rowsContainer)
    }

    fun setGroupTitle(title: CharSequence) {
        titleView.text = title
    }

    /**
     * Reports and sets the title's visibility; hiding uses GONE so the title takes no space, while
     * the rows keep their top margin.
     */
    var showGroupTitle: Boolean
        get() = titleView.visibility == VISIBLE
        set(value) {
            titleView.visibility = if (value) VISIBLE else GONE
        }

    /** 按序追加一行；从第二行起在其上方插入分隔线。 */
    fun addRow(row: View) {
        // A divider goes in only when a row already exists, so three rows produce row, divider,
        // row, divider, row: five children.
        if (rowsContainer.childCount > 0) {
            rowsContainer.addView(divider())
        }
        rowsContainer.addView(row)
    }

    /** 清空所有已添加的行（连同分隔线）。 */
    fun clearRows() {
        // Since dividers live in the same container, the next addRow after this starts again
        // without a leading divider.
        rowsContainer.removeAllViews()
    }

    private fun divider(): View = View(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.hairline_height))
        setBackgroundColor(ContextCompat.getColor(context, R.color.hairline_divider))
    }
}

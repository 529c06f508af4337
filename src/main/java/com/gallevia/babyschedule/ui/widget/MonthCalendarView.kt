/*
 * Draws one month as a Monday-first grid. render() rebuilds a weekday header and then six rows of
 * seven equal-width cells inside two child layouts that are created once and cleared on every
 * call. Each day cell shows its number, an optional tinted dot from markedDays, bold brand colour
 * for today and a background when selected. Cells before the 1st and after the last day are empty
 * views of the same height. Tapping a day passes its yyyyMMdd key to onDayClick, but the view
 * keeps no selection, so the caller must render again to move the highlight.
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
import com.gallevia.babyschedule.util.DateUtils
import java.util.Calendar
import java.util.Locale

/**
 * 月日历视图：周一起始，6 周 ×7 天 = 42 格固定高度；
 * 每格底部 `bg_timeline_dot` 圆点标记当日事件，今日文字加粗高亮，选中日使用 bg_chip_selected 背景。
 *
 * ## 设计要点
 * - 42 格预留：1 号前 / 末尾空格用透明 View 占位并保持固定高度，避免切月时单元格跳动。
 */
class MonthCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val headerRow = LinearLayout(context).apply { orientation = HORIZONTAL }
    private val gridContainer = LinearLayout(context).apply { orientation = VERTICAL }
    /**
     * Shared by day cells and placeholders so all 42 cells have the same fixed height.
     */
    private val cellHeight = resources.getDimensionPixelSize(R.dimen.calendar_cell_height)

    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.bg_card)
        val pad = resources.getDimensionPixelSize(R.dimen.spacing_xs)
        setPadding(pad, pad, pad, pad)
        addView(headerRow)
        addView(gridContainer)
    }

    /**
     * Read when a cell is tapped, not when it is built, so assigning it before or after render()
     * both work.
     */
    var onDayClick: ((dayKey: String) -> Unit)? = null

    /**
     * @param year 4 位年；@param month1Based 1-12。
     * @param markedDays dayKey（yyyyMMdd）→ 圆点颜色资源 id（dot tint）；
     *                   无对应 key = 无标记。
     * @param selectedDayKey 当前选中日 yyyyMMdd。
     * @param nowMs 当前时刻，用于区分"今日"（用 dayKey 比较）。
     */
    fun render(
        year: Int,
        month1Based: Int,
        markedDays: Map<String, Int?>,
        selectedDayKey: String,
        nowMs: Long = System.currentTimeMillis()
    ) {
        // Both parts are rebuilt from scratch, so repeated calls replace views rather than append
        // them.
        renderWeekdayHeader()
        renderGrid(year, month1Based, markedDays, selectedDayKey, nowMs)
    }

    private fun renderWeekdayHeader() {
        headerRow.removeAllViews()
        WEEK_LABELS.forEach { label ->
            val cell = TextView(context).apply {
                layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                gravity = Gravity.CENTER
                text = label
                setTextAppearance(R.style.TextAppearance_BabySchedule_Caption)
            }
            headerRow.addView(cell)
        }
    }

    private fun renderGrid(
        year: Int,
        month1Based: Int,
        markedDays: Map<String, Int?>,
        selectedDayKey: String,
        nowMs: Long
    ) {
        gridContainer.removeAllViews()
        val days = DateUtils.daysInMonth(year, month1Based)
        // clear() drops the current time fields so only the date set next counts; Calendar months
        // are 0-based, hence month1Based - 1.
        val calendar = Calendar.getInstance(Locale.CHINA).apply {
            clear()
            set(year, month1Based - 1, 1)
        }
        // 周一为起点：Calendar.DAY_OF_WEEK 周日=1...周六=7，需转换
        val firstDayOffset = (calendar.get(Calendar.DAY_OF_WEEK) - 1).let {
            // 1(周日) → 6，2(周一) → 0，3(周二) → 1 ... 统一变为周一起 0-6
            if (it == 0) 6 else it - 1
        }

        // A cell counts as today only when this string equals the key built below for that day.
        val todayKey = DateUtils.dayKey(nowMs)
        var currentDay = 1

        // An index below the Monday-based offset, or any index once every day is placed, gets a
        // placeholder. For example, a 31-day month starting on a Sunday has offset 6, so cells 0-5
        // are blank, days 1-31 fill cells 6-36 and cells 37-41 are blank. The largest case, 6 + 31
        // = 37, still fits in 42.
        for (week in 0 until TOTAL_WEEKS) {
            val row = LinearLayout(context).apply { orientation = HORIZONTAL }
            for (dayOfWeek in 0 until WEEKDAY_COUNT) {
                val cellIndex = week * WEEKDAY_COUNT + dayOfWeek
                val cell = if (cellIndex < firstDayOffset || currentDay > days) {
                    // 透明占位保持高度
                    View(context).apply {
                        layoutParams = LayoutParams(0, cellHeight, 1f)
                    }
                } else {
                    val day = currentDay
                    // The fixed locale keeps the digits ASCII, and zero-padding turns month 3 and
                    // day 7 into "03" and "07". The same key is looked up in markedDays and
                    // compared with the selected and today keys.
                    val dayKey = String.format(
                        Locale.CHINA, "%04d%02d%02d", year, month1Based, day
                    )
                    val cellView = buildDayCell(
                        day,
                        markedColor = markedDays[dayKey],
                        isToday = dayKey == todayKey,
                        isSelected = dayKey == selectedDayKey
                    )
                    // Each lambda captures its own dayKey, so a tap reports the day of that cell.
                    cellView.setOnClickListener { onDayClick?.invoke(dayKey) }
                    currentDay++
                    cellView
                }
                row.addView(cell)
            }
            gridContainer.addView(row)
        }
    }

    private fun buildDayCell(
        day: Int,
        markedColor: Int?,
        isToday: Boolean,
        isSelected: Boolean
    ): View {
        val cell = LinearLayout(context).apply {
            layoutParams = LayoutParams(0, cellHeight, 1f)
            orientation = VERTICAL
            gravity = Gravity.CENTER
            isClickable = true
            isFocusable = true
            if (isSelected) {
                setBackgroundResource(R.drawable.bg_chip_selected)
            }
        }
        val dayText = TextView(cell.context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            gravity = Gravity.CENTER
            text = day.toString()
            setTextAppearance(R.style.TextAppearance_BabySchedule_Caption)
            // The selected colour wins over today's colour, but a selected today cell is still
            // made bold below.
            setTextColor(
                ContextCompat.getColor(
                    context,
                    when {
                        isSelected -> R.color.chip_text_selected
                        isToday -> R.color.brand_primary
                        else -> R.color.text_primary
                    }
                )
            )
            if (isToday) setTypeface(typeface, android.graphics.Typeface.BOLD)
        }
        cell.addView(dayText)

        // 圆点：有记录时显示，否则 INVISIBLE 占位保持各格布局一致
        val dotSize = cell.resources.getDimensionPixelSize(R.dimen.calendar_dot_size)
        // markedColor is a color resource id used as the tint; a null value or a missing key both
        // leave the dot invisible.
        val dot = View(cell.context).apply {
            layoutParams = LayoutParams(dotSize, dotSize).apply {
                topMargin = resources.getDimensionPixelSize(R.dimen.spacing_xxs)
            }
            visibility = if (markedColor == null) View.INVISIBLE else View.VISIBLE
            if (markedColor != null) {
                // mutate() gives this dot its own drawable state, so tinting it does not change
                // dots in other cells.
                background = ContextCompat.getDrawable(
                    context,
                    R.drawable.bg_timeline_dot
                )?.mutate()
                background?.setTint(
                    ContextCompat.getColor(context, markedColor)
                )
            }
        }
        cell.addView(dot)
        return cell
    }

    companion object {
        private const val WEEKDAY_COUNT = 7
        private const val TOTAL_WEEKS = 6
        /**
         * Runs Monday to Sunday to match the Monday-first offset in renderGrid.
         */
        private val WEEK_LABELS = listOf("一", "二", "三", "四", "五", "六", "日")
    }
}

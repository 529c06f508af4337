/*
 * Centralises MPAndroidChart styling: applyAxes and applyXLabels configure a chart, and the
 * builders turn (x, y) pairs into line or bar data sets with project colours resolved from
 * resources. A caller builds sets with lineDataSet or barDataSet, merges them with lineData or
 * barData, then hands the result to applyLineData or applyBarData. Empty input becomes null at
 * each builder stage, and the apply functions turn null or zero entries into a cleared chart, so
 * an empty series passes through without special handling.
 */
package com.gallevia.babyschedule.ui.growth

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorRes
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.gallevia.babyschedule.R

/**
 * 把项目的柔和配色（R.color.chart_*）应用到 MPAndroidChart 上，
 * 让所有图表的"视觉基准"集中在一处：
 *
 *  - 网格线用 [R.color.chart_grid]，0.7dp 宽，淡到不抢眼
 *  - Y 轴 / X 轴文字用 [R.color.chart_axis_text]，9sp
 *  - 无背景、无图例、无 Y 右轴（双 Y 场景保留右轴）
 *
 * 提供的 helper 函数分两类：
 *  - axes / style：对 chart 实例应用一次性视觉设置
 *  - dataSets / data：把二维序列转成 MPAndroidChart 的 Entry 列表
 */
object ChartStyler {

    /** Y 轴枚举值，配合 DataSet 的 axisDependency。 */
    const val Y_AXIS_LEFT: Int = 0
    /**
     * axisDependencyOf maps any yAxisId other than Y_AXIS_RIGHT, not only Y_AXIS_LEFT, to the left
     * axis.
     */
    const val Y_AXIS_RIGHT: Int = 1

    private const val AXIS_TEXT_SIZE_SP = 9f

    /**
     * Grid line width for the left axis, the only axis that draws grid lines.
     */
    private const val GRID_LINE_WIDTH = 0.7f

    private const val LINE_WIDTH = 2.4f
    private const val CIRCLE_RADIUS = 4f

    /**
     * Extra padding passed to setExtraOffsets in left, top, right, bottom order.
     */
    private const val EXTRA_OFFSET_LEFT = 4f
    private const val EXTRA_OFFSET_TOP = 12f
    private const val EXTRA_OFFSET_RIGHT = 12f
    private const val EXTRA_OFFSET_BOTTOM = 4f

    /**
     * Alpha on a 0 to 255 scale for the bar highlight, about 18 percent opacity (46 / 255).
     */
    private const val HIGHLIGHT_ALPHA = 46

    // -------- 坐标轴 ----------------------------------------------------

    /**
     * 对一个 [BarLineChartBase] 应用统一的坐标轴视觉，默认不启用右轴。
     *
     * @param chart 目标图表。
     * @param showRightAxis true 则启用右轴（双 Y 场景）。
     */
    fun applyAxes(chart: BarLineChartBase<*>, showRightAxis: Boolean = false) {
        val ctx = chart.context
        val gridColor = androidx.core.content.ContextCompat.getColor(ctx, R.color.chart_grid)
        val textColor = androidx.core.content.ContextCompat.getColor(ctx, R.color.chart_axis_text)

        chart.setDrawGridBackground(false)
        // With an empty no-data text, a chart cleared by applyLineData or applyBarData shows
        // nothing instead of the library's placeholder message.
        chart.setNoDataText("")

        // The right axis is set on or off on every call, so styling a chart again with the default
        // turns off a right axis enabled earlier.
        chart.axisRight.isEnabled = showRightAxis
        if (showRightAxis) {
            chart.axisRight.apply {
                setDrawAxisLine(false)
                setDrawGridLines(false)
                setTextColor(textColor)
                textSize = AXIS_TEXT_SIZE_SP
            }
        }

        chart.axisLeft.apply {
            setTextColor(textColor)
            textSize = AXIS_TEXT_SIZE_SP
            setDrawGridLines(true)
            this.gridColor = gridColor
            gridLineWidth = GRID_LINE_WIDTH
            axisLineColor = gridColor
        }

        chart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setTextColor(textColor)
            textSize = AXIS_TEXT_SIZE_SP
            setDrawGridLines(false)
            axisLineColor = gridColor
            // Granularity 1 keeps x labels on whole values, which matches the index-based labels
            // set by applyXLabels.
            granularity = 1f
            setLabelCount(4)
            setAvoidFirstLastClipping(true)
        }

        chart.legend.isEnabled = false
        chart.description.isEnabled = false
        chart.setTouchEnabled(true)
        chart.setDragEnabled(true)
        chart.setScaleEnabled(false)
        chart.setPinchZoom(false)
        chart.setExtraOffsets(
            EXTRA_OFFSET_LEFT,
            EXTRA_OFFSET_TOP,
            EXTRA_OFFSET_RIGHT,
            EXTRA_OFFSET_BOTTOM
        )
    }

    // -------- 构造 LineDataSet -----------------------------------------

    /**
     * 用一组 (x 索引, 值) 构造 LineDataSet，自动应用颜色、圆点、填充。
     *
     * @param context 用于 resolve 颜色资源。
     * @param points (x, y) 列表，x 用时间轴索引或实际横坐标。
     * @param lineColor 线 / 圆点色（color resource id）。
     * @param fillColor 填充色（color resource id），传 0 表示无填充。
     * @param yAxisId [Y_AXIS_LEFT] / [Y_AXIS_RIGHT]。
     * @param label 图例文字，留空可隐藏默认图例。
     */
    fun lineDataSet(
        context: Context,
        points: List<Pair<Float, Float>>,
        @ColorRes lineColor: Int,
        @ColorRes fillColor: Int,
        yAxisId: Int = Y_AXIS_LEFT,
        label: String = ""
    ): LineDataSet? {
        // Returning null for an empty series lets lineData drop it with filterNotNull instead of
        // building an empty set.
        if (points.isEmpty()) return null
        val entries = points.map { Entry(it.first, it.second) }
        return LineDataSet(entries, label).apply {
            axisDependency = axisDependencyOf(yAxisId)
            color = androidx.core.content.ContextCompat.getColor(context, lineColor)
            lineWidth = LINE_WIDTH
            mode = LineDataSet.Mode.CUBIC_BEZIER
            setDrawCircles(true)
            setCircleColor(androidx.core.content.ContextCompat.getColor(context, lineColor))
            circleRadius = CIRCLE_RADIUS
            setDrawCircleHole(false)
            setDrawValues(false)
            // A fillColor of 0 is taken as no resource and turns fill off.
            if (fillColor != 0) {
                val baseColor = androidx.core.content.ContextCompat.getColor(context, fillColor)
                // The gradient runs from the fill colour at 0.55 of its alpha at the top to 0.04
                // at the bottom; for an opaque colour withAlpha gives alpha 140 fading to 10.
                fillDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(withAlpha(baseColor, 0.55f), withAlpha(baseColor, 0.04f))
                )
                // Full fill alpha leaves all transparency to the gradient's own colours.
                fillAlpha = 255
                setDrawFilled(true)
            } else {
                setDrawFilled(false)
            }
            // A transparent highlight colour hides the highlight lines drawn on a tapped point.
            highLightColor = Color.TRANSPARENT
        }
    }

    /**
     * 构造 BarDataSet，自动应用颜色。配合 [BarData.setBarWidth] 由 [barData] 完成。
     */
    fun barDataSet(
        context: Context,
        points: List<Pair<Float, Float>>,
        @ColorRes barColor: Int,
        yAxisId: Int = Y_AXIS_LEFT,
        label: String = ""
    ): BarDataSet? {
        if (points.isEmpty()) return null
        val entries = points.map { BarEntry(it.first, it.second) }
        return BarDataSet(entries, label).apply {
            axisDependency = axisDependencyOf(yAxisId)
            color = androidx.core.content.ContextCompat.getColor(context, barColor)
            setDrawValues(false)
            // Bars highlight in their own colour, dimmed by HIGHLIGHT_ALPHA.
            setHighLightAlpha(HIGHLIGHT_ALPHA)
            highLightColor = androidx.core.content.ContextCompat.getColor(context, barColor)
        }
    }

    // -------- 数据应用 -----------------------------------------------

    /**
     * 把 labels 按 X 索引映射到 XAxis 的刻度文字。
     *
     * @param chart 目标图表（任意 BarLineChartBase）。
     * @param labels 按 X 索引顺序排列的标签列表。
     */
    fun applyXLabels(chart: BarLineChartBase<*>, labels: List<String>) {
        // The formatter shows the label at the x value's index, so x = 2f shows labels[2]; x
        // values outside the list show no label, so labels must line up with the x values used in
        // the data sets.
        chart.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        // Notifying the chart makes it recalculate with the new formatter.
        chart.notifyDataSetChanged()
    }

    /**
     * 给 LineChart 设置数据；若 data 为 null 或 entry 数为 0，清空图表。
     */
    fun applyLineData(chart: LineChart, data: LineData?) {
        // Data whose sets hold no entries is handled like null, so the chart is cleared.
        if (data == null || data.entryCount == 0) {
            chart.clear()
        } else {
            chart.data = data
        }
        // invalidate runs in both branches so that either the cleared state or the new data is
        // redrawn.
        chart.invalidate()
    }

    /**
     * 给 BarChart 设置数据。空数据则清空。
     */
    fun applyBarData(chart: BarChart, data: BarData?) {
        if (data == null || data.entryCount == 0) {
            chart.clear()
        } else {
            chart.data = data
        }
        chart.invalidate()
    }

    /** 合并多个 LineDataSet；输入为空时返回 null，调用方可直接传给 [applyLineData]。 */
    fun lineData(sets: List<LineDataSet?>): LineData? {
        val nonNull = sets.filterNotNull()
        if (nonNull.isEmpty()) return null
        return LineData(nonNull)
    }

    /** 合并多个 BarDataSet；输入为空时返回 null。 */
    fun barData(sets: List<BarDataSet?>): BarData? {
        val nonNull = sets.filterNotNull()
        if (nonNull.isEmpty()) return null
        // barWidth is in x-axis units, so with one bar per whole x value each bar covers 0.45 of
        // its slot.
        return BarData(nonNull).apply { barWidth = BAR_WIDTH_RATIO }
    }

    private fun axisDependencyOf(yAxisId: Int): com.github.mikephil.charting.components.YAxis.AxisDependency =
        if (yAxisId == Y_AXIS_RIGHT) {
            com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT
        } else {
            com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT
        }

    /** 用 alpha 混合生成淡色（用于折线下方填充渐变）。 */
    private fun withAlpha(baseColor: Int, alpha: Float): Int {
        // Scales the colour's existing alpha rather than replacing it: alpha 255 times 0.55 is
        // 140.25, truncated to 140; coerceIn keeps factors outside 0 to 1 within range.
        val a = (Color.alpha(baseColor) * alpha).toInt().coerceIn(0, 255)
        val r = Color.red(baseColor)
        val g = Color.green(baseColor)
        val b = Color.blue(baseColor)
        return Color.argb(a, r, g, b)
    }

    private const val BAR_WIDTH_RATIO = 0.45f
}

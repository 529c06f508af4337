// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not on Maven Central.
// Only the classes and members the app uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/**
 * A chart with x axis and left/right y axes. onDraw lays out the plot area, draws the axes, grid
 * lines and labels, then lets the subclass draw the data sets through {@link #px} and {@link #py}.
 * Legend, description, touch and zoom settings are stored only.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends View {

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    /**
     * Legend and description are plain ComponentBase objects that onDraw never draws, whereas
     * MPAndroidChart draws a legend and a description label by default.
     */
    private final ComponentBase legend = new ComponentBase();
    private final ComponentBase description = new ComponentBase();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private T data;
    private String noDataText = "No chart data available.";
    /**
     * Stored only: onDraw never fills a grid background, while MPAndroidChart paints the plot area
     * behind the grid when this is enabled.
     */
    private boolean drawGridBackground;
    /**
     * These four flags are stored and never read, and the view adds no touch handling, so the
     * chart ignores taps, drags and zooms, unlike MPAndroidChart, which handles those gestures
     * when they are enabled.
     */
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    /** Extra offsets in dp: left, top, right, bottom. */
    private final float[] extraOffsets = new float[4];

    /** Plot area in pixels, valid while drawing. */
    protected final RectF content = new RectF();
    private float xMin;
    private float xMax;
    private final float[] leftRange = new float[2];
    private final float[] rightRange = new float[2];

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    /** Drops the data; the chart then shows only the no-data text. */
    public void clear() {
        data = null;
        invalidate();
    }

    /** Ranges and labels are worked out on every draw, so this only redraws. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    /** Space added on each side of the x range, in x units. */
    protected float xPadding() {
        return 0f;
    }

    /** True if the y ranges must include 0. */
    protected boolean startAtZero() {
        return false;
    }

    protected abstract void drawData(Canvas canvas, T data);

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Pixel x of an x value. */
    protected float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    /** Pixel y of a y value on the given axis. */
    protected float py(float y, YAxis.AxisDependency dependency) {
        float[] range = dependency == YAxis.AxisDependency.RIGHT ? rightRange : leftRange;
        return content.bottom - (y - range[0]) / (range[1] - range[0]) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            if (!noDataText.isEmpty()) {
                paint.setColor(xAxis.getTextColor());
                paint.setTextSize(sp(12f));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        for (DataSet<?> set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
            }
        }
        float pad = xMax > xMin ? xPadding() : Math.max(xPadding(), 0.5f);
        xMin -= pad;
        xMax += pad;
        boolean hasLeft = yRange(YAxis.AxisDependency.LEFT, leftRange);
        boolean hasRight = yRange(YAxis.AxisDependency.RIGHT, rightRange);
        // An axis without data sets follows the other one.
        if (!hasLeft) System.arraycopy(rightRange, 0, leftRange, 0, 2);
        if (!hasRight) System.arraycopy(leftRange, 0, rightRange, 0, 2);

        float gap = dp(4f);
        content.set(dp(extraOffsets[0]), dp(extraOffsets[1]),
                getWidth() - dp(extraOffsets[2]), getHeight() - dp(extraOffsets[3]));
        if (axisLeft.isEnabled()) content.left += labelWidth(axisLeft, leftRange) + gap;
        if (axisRight.isEnabled()) content.right -= labelWidth(axisRight, rightRange) + gap;
        if (xAxis.isEnabled()) {
            paint.setTextSize(sp(xAxis.getTextSize()));
            content.bottom -= paint.getFontSpacing() + gap;
        }
        if (content.width() <= 0 || content.height() <= 0) return;

        if (axisLeft.isEnabled()) drawYAxis(canvas, axisLeft, leftRange, YAxis.AxisDependency.LEFT);
        if (axisRight.isEnabled()) drawYAxis(canvas, axisRight, rightRange, YAxis.AxisDependency.RIGHT);
        if (xAxis.isEnabled()) drawXAxis(canvas);
        drawData(canvas, data);
    }

    /** Min and max of the sets scaled against one axis, with 10% space above and below. */
    private boolean yRange(YAxis.AxisDependency dependency, float[] out) {
        float min = startAtZero() ? 0f : Float.MAX_VALUE;
        float max = startAtZero() ? 0f : -Float.MAX_VALUE;
        boolean found = false;
        for (DataSet<?> set : data.getDataSets()) {
            if (set.getAxisDependency() != dependency) continue;
            for (Entry e : set.getEntries()) {
                min = Math.min(min, e.getY());
                max = Math.max(max, e.getY());
                found = true;
            }
        }
        if (!found) return false;
        float space = max > min ? (max - min) * 0.1f : 1f;
        out[0] = startAtZero() && min >= 0f ? min : min - space;
        out[1] = max + space;
        return true;
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private String label(AxisBase axis, float value) {
        if (axis.getValueFormatter() != null) return axis.getValueFormatter().getFormattedValue(value);
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    private float yValue(int index, AxisBase axis, float[] range) {
        int steps = Math.max(axis.getLabelCount() - 1, 1);
        return range[0] + (range[1] - range[0]) * index / steps;
    }

    private float labelWidth(YAxis axis, float[] range) {
        paint.setTextSize(sp(axis.getTextSize()));
        float width = 0f;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            width = Math.max(width, paint.measureText(label(axis, yValue(i, axis, range))));
        }
        return width;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, YAxis.AxisDependency side) {
        boolean left = side == YAxis.AxisDependency.LEFT;
        float x = left ? content.left : content.right;
        float gap = dp(4f);
        paint.setStrokeWidth(dp(axis.getGridLineWidth()));
        paint.setTextSize(sp(axis.getTextSize()));
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < axis.getLabelCount(); i++) {
            float value = yValue(i, axis, range);
            float y = py(value, side);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            paint.setColor(axis.getTextColor());
            canvas.drawText(label(axis, value), left ? x - gap : x + gap, y + paint.getTextSize() / 3f, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            paint.setStrokeWidth(dp(1f));
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    /** Labels at whole multiples of the step, at least the granularity, about labelCount of them. */
    private void drawXAxis(Canvas canvas) {
        float granularity = xAxis.getGranularity() > 0f ? xAxis.getGranularity() : 1f;
        float step = (xMax - xMin) / Math.max(xAxis.getLabelCount(), 1);
        step = Math.max(granularity, (float) Math.ceil(step / granularity) * granularity);
        paint.setTextSize(sp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(dp(xAxis.getGridLineWidth()));
        float baseline = content.bottom + dp(4f) - paint.ascent();
        for (float x = (float) Math.ceil(xMin / step) * step; x <= xMax; x += step) {
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(px(x), content.top, px(x), content.bottom, paint);
            }
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(label(xAxis, x), px(x), baseline, paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(dp(1f));
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
    }
}

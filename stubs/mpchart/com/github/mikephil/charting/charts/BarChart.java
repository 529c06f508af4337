// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not on Maven Central.
// Only the classes and members the app uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** Draws each entry as a bar from 0 to its value, barWidth wide in x units, in its set's colour. */
public class BarChart extends BarLineChartBase<BarData> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xPadding() {
        BarData data = getData();
        return data == null ? 0f : data.getBarWidth() / 2f;
    }

    @Override
    protected boolean startAtZero() {
        return true;
    }

    @Override
    protected void drawData(Canvas canvas, BarData data) {
        float half = data.getBarWidth() / 2f;
        for (BarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            for (BarEntry e : set.getEntries()) {
                float zero = py(0f, set.getAxisDependency());
                float top = py(e.getY(), set.getAxisDependency());
                canvas.drawRect(px(e.getX() - half), Math.min(zero, top), px(e.getX() + half),
                        Math.max(zero, top), paint);
            }
        }
    }
}

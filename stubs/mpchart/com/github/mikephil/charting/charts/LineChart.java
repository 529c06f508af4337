// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not on Maven Central.
// Only the classes and members the app uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import java.util.List;

/** Draws each set as a line in its colour, with its points as dots and an optional fill below. */
public class LineChart extends BarLineChartBase<LineData> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas, LineData data) {
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) continue;
            Path line = new Path();
            float lastX = 0f;
            float lastY = 0f;
            for (int i = 0; i < entries.size(); i++) {
                float x = px(entries.get(i).getX());
                float y = py(entries.get(i).getY(), set.getAxisDependency());
                if (i == 0) {
                    line.moveTo(x, y);
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    // Both control points sit at the horizontal midpoint, level with each end
                    // point, so neighbouring points have no effect; the library's cubic mode
                    // instead derives them from the previous and next points, scaled by the set's
                    // cubic intensity.
                    float midX = (lastX + x) / 2f;
                    line.cubicTo(midX, lastY, midX, y, x, y);
                } else {
                    line.lineTo(x, y);
                }
                lastX = x;
                lastY = y;
            }
            Drawable fill = set.getFillDrawable();
            if (set.isDrawFilledEnabled() && fill != null) {
                Path area = new Path(line);
                area.lineTo(lastX, content.bottom);
                area.lineTo(px(entries.get(0).getX()), content.bottom);
                area.close();
                canvas.save();
                canvas.clipPath(area);
                fill.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                fill.setAlpha(set.getFillAlpha());
                fill.draw(canvas);
                canvas.restore();
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                for (Entry e : entries) {
                    canvas.drawCircle(px(e.getX()), py(e.getY(), set.getAxisDependency()),
                            dp(set.getCircleRadius()), paint);
                }
            }
        }
    }
}

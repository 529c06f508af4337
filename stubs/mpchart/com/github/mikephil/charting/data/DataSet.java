// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not on Maven Central.
// Only the classes and members the app uses.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.components.YAxis;
import java.util.ArrayList;
import java.util.List;

/** One series: its entries, the y axis it is scaled against and its colour. */
public class DataSet<E extends Entry> {

    private final List<E> entries;
    /** Stored only; no legend is drawn. */
    private final String label;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private int color = Color.BLUE;
    private boolean drawValues = true;
    private int highLightColor = Color.DKGRAY;

    public DataSet(List<E> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public List<E> getEntries() {
        return entries;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** Stored only; values are never drawn. */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    /** Stored only; there is no highlighting. */
    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }
}

// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not on Maven Central.
// Only the classes and members the app uses.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Shared by the axes, the legend and the description: on/off switch and label text style. */
public class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;
    /** In sp. */
    private float textSize = 10f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float sp) {
        textSize = sp;
    }
}

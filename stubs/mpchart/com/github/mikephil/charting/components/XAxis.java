// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not on Maven Central.
// Only the classes and members the app uses.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /** The labels are always drawn below the chart. */
    public enum XAxisPosition { BOTTOM }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private boolean avoidFirstLastClipping;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** Stored only. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }
}

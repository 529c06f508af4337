// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not on Maven Central.
// Only the classes and members the app uses.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** Which y axis a data set is scaled against. */
    public enum AxisDependency { LEFT, RIGHT }
}

// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which is not on Maven Central.
// Only the classes and members the app uses.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The data sets one chart shows. */
public class ChartData<S extends DataSet<?>> {

    private final List<S> dataSets;

    public ChartData(List<S> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public List<S> getDataSets() {
        return dataSets;
    }

    /** Entries over all sets. */
    public int getEntryCount() {
        int count = 0;
        for (S set : dataSets) {
            count += set.getEntries().size();
        }
        return count;
    }
}

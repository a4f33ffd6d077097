// Stand-in for MPAndroidChart's line data set interface, which no registry here serves: what the
// chart reads from a data set to draw its line.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {

    List<Entry> getValues();

    int getColor();

    float getLineWidth();
}

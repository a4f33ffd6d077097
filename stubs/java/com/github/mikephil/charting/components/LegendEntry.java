// Stand-in for MPAndroidChart's legend item, which no registry here serves: the form, colour, size
// and label the app fills in.
package com.github.mikephil.charting.components;

public class LegendEntry {

    public Legend.LegendForm form;
    public int formColor;
    public float formSize;
    public String label;
}

// Stand-in for MPAndroidChart's axis base, which no registry here serves: keeps the maximum and the
// line and grid colours both axes are given.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class AxisBase extends ComponentBase {

    // NaN: 未设置，按数据取值
    private float axisMaximum = Float.NaN;
    private int axisLineColor = Color.GRAY;
    private int gridColor = Color.GRAY;

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /**
     * Kept only; no grid lines are drawn.
     */
    public void setGridColor(int color) {
        gridColor = color;
    }
}

// Stand-in for MPAndroidChart's x axis, which no registry here serves: keeps its minimum, position,
// grid/label switches, label angle and value formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    // NaN: 未设置，按数据取值
    private float axisMinimum = Float.NaN;
    private XAxisPosition position;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private float labelRotationAngle;
    private IAxisValueFormatter valueFormatter;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /**
     * Kept only: no x grid, labels or formatter output is drawn.
     */
    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }
}

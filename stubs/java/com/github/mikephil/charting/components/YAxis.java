// Stand-in for MPAndroidChart's y axis, which no registry here serves: keeps its limit lines and the
// label and line settings it is given.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {

    private final List<LimitLine> limitLines = new ArrayList<>();
    private boolean drawLimitLinesBehindData;
    private boolean drawZeroLine;
    private boolean drawAxisLine = true;
    private boolean drawBottomYLabelEntry = true;
    private int labelCount;
    private boolean forceLabelCount;
    private float yOffset;

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    /**
     * Not read: LineChart always draws limit lines before the data, so they sit behind it, while
     * MPAndroidChart draws them on top unless this is set.
     */
    public void setDrawLimitLinesBehindData(boolean enabled) {
        drawLimitLinesBehindData = enabled;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawBottomYLabelEntry(boolean enabled) {
        drawBottomYLabelEntry = enabled;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabelCount = force;
    }

    public void setYOffset(float offset) {
        yOffset = offset;
    }
}

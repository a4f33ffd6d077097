// Stand-in for MPAndroidChart's legend, which no registry here serves: keeps its position, offsets
// and the custom entries it is given.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {

    public enum LegendForm {
        CIRCLE
    }

    public enum LegendPosition {
        RIGHT_OF_CHART_INSIDE,
        ABOVE_CHART_CENTER
    }

    private List<LegendEntry> custom = new ArrayList<>();
    private LegendPosition position;
    private float xOffset;
    private float xEntrySpace;

    /**
     * Kept only; no legend is drawn.
     */
    public void setCustom(List<LegendEntry> entries) {
        custom = entries;
    }

    public void resetCustom() {
        custom = new ArrayList<>();
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setXOffset(float offset) {
        xOffset = offset;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }
}

// Stand-in for MPAndroidChart's line data set, which no registry here serves: one line's entries,
// label and the colour and style settings it is given.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {

    public enum Mode {
        CUBIC_BEZIER
    }

    private List<Entry> values;
    private final String label;
    private int color = Color.BLACK;
    private float lineWidth = 1f;
    private int circleColor;
    private float circleRadius;
    private boolean drawCircleHole;
    private float valueTextSize;
    private int valueTextColor;
    private boolean drawValues = true;
    private boolean drawFilled;
    private int fillColor;
    private Drawable fillDrawable;
    private float formLineWidth;
    private DashPathEffect formLineDashEffect;
    private float formSize;
    private Mode mode;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    @Override
    public List<Entry> getValues() {
        return values;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    /**
     * Not read, so no area under the line is filled, unlike MPAndroidChart when this is true.
     */
    public void setDrawFilled(boolean enabled) {
        drawFilled = enabled;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setFormLineWidth(float width) {
        formLineWidth = width;
    }

    public void setFormLineDashEffect(DashPathEffect effect) {
        formLineDashEffect = effect;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    /**
     * Not read: the chart joins points with straight lines, where MPAndroidChart's CUBIC_BEZIER
     * draws smooth curves.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
    }
}

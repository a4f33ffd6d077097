// Stand-in for MPAndroidChart's view port handler, which no registry here serves: keeps the zoom
// matrix the app sets (the plain chart draws its whole range regardless).
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {

    private final Matrix matrix = new Matrix();

    public void refresh(Matrix newMatrix, View chart, boolean invalidate) {
        // Unclamped here, while MPAndroidChart limits zoom and pan first.
        matrix.set(newMatrix);
        if (invalidate) {
            chart.invalidate();
        }
    }
}

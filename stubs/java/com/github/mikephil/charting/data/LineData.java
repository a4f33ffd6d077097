// Stand-in for MPAndroidChart's line chart data, which no registry here serves: holds the chart's
// line data sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {

    private final List<ILineDataSet> dataSets;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    // 图表每次绘制时才从数据计算范围，这里没有要更新的
    public void notifyDataChanged() {
    }
}

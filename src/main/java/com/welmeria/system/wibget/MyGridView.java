/*
 * Gives GridView an AT_MOST height of Integer.MAX_VALUE >> 2, the largest size a MeasureSpec's
 * 30-bit size field holds, so it measures every row and never needs to scroll.
 */
package com.welmeria.system.wibget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在滚动页面里的 GridView：高度按全部行计算，不再自己滚动
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

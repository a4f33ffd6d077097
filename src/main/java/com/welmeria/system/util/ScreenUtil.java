/*
 * Converts density-independent pixels to physical pixels using the display density.
 */
package com.welmeria.system.util;

import android.content.Context;

/**
 * Description：屏幕尺寸换算
 */
public class ScreenUtil {

    /**
     * dp转px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest value; for example, 3 dp at density
        // 1.5 gives 4.5 + 0.5, which is 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}

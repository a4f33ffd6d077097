/*
 * Divides two doubles through BigDecimal and rounds half-up to a fixed number of decimal places.
 */
package com.welmeria.system.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Description：精确的浮点数运算
 */
public class Arith {

    /**
     * 除法，结果保留scale位小数，四舍五入
     */
    public static double div(double v1, double v2, int scale) {
        // Double.toString gives the short decimal form, so 0.1 stays exactly 0.1; for example,
        // div(1, 3, 2) returns 0.33.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
    }
}

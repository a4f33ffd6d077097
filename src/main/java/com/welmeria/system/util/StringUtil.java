/*
 * Checks for blank strings and tests mainland China mobile numbers with a regex.
 */
package com.welmeria.system.util;

import java.util.regex.Pattern;

/**
 * Description：字符串工具类
 */
public class StringUtil {

    /**
     * 中国大陆手机号：11位数字，1开头，第二位3-9
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * null、空串或只有空白都算空
     */
    public static boolean isEmpty(String str) {
        // trim removes characters at or below a space, so "  \t" counts as empty.
        return str == null || str.trim().length() == 0;
    }

    /**
     * 是否是手机号
     */
    public static boolean isMobile(String mobile) {
        // matches needs the whole string to fit, so surrounding spaces make the test fail.
        return MOBILE.matcher(mobile).matches();
    }
}

/*
 * Null-tolerant list helpers that treat a null list as empty, with size zero.
 */
package com.welmeria.system.util;

import java.util.List;

/**
 * Description：List工具类
 */
public class ListUtils {

    /**
     * null或没有元素
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 元素个数，null为0
     */
    public static int getSize(List<?> list) {
        return list == null ? 0 : list.size();
    }
}

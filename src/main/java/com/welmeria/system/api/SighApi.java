/*
 * Builds the sign-in list URL, which carries credentials and paging, and the sign-in submission
 * URL, which carries only the action. Both store their action in the shared static url field
 * before appending it.
 */
package com.welmeria.system.api;

/**
 * Description：签到相关类
 */
public class SighApi {
    /**
     * Unlike the other API classes, these two ids differ (1 and 2), so one handler can switch on
     * both.
     */
    public static final int API_GET_SIGN = 1;                    // 签到列表
    public static final int API_GET_SEND_SIGN = 2;               // 发签到

    public static final String ACTION_GET_SIGN = "?c=ucenter&a=work_golist";                   // 签到列表
    public static final String ACTION_GET_SEND_SIGN = "?c=ucenter&a=work_add";                 // 发签到

    public static String url;

    /**
     * 签到列表
     *
     * @param ukey  唯一标识
     * @param pwkey 较验值
     * @param page  分页标示
     * @param limit 每页多少条
     * @return 签到列表
     */
    public static String getSignListUrl(String ukey, String pwkey, String page, String limit) {
        // For example, page "1" and limit "10" give
        // "...?c=ucenter&a=work_golist&ukey=..&pwkey=..&page=1&limit=10".
        url = String.format(ACTION_GET_SIGN);
        StringBuffer urlBuffer = new StringBuffer("https://api.example/index.php");
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey)
                .append("&page=").append(page)
                .append("&limit=").append(limit);
        return urlBuffer.toString();
    }

    /**
     * 发签到
     *
     * @return 发签到
     */
    public static String getSendSignUrl() {
        // Returns only the base address plus the work_add action, without ukey or pwkey.
        url = String.format(ACTION_GET_SEND_SIGN);
        return new StringBuffer("https://api.example/index.php").append(url).toString();
    }

}

/*
 * Builds the power outage list address, with credentials and paging values as query parameters.
 */
package com.welmeria.system.api;

public class CutPowerListApi {

    public static final String ACTION_GET_CUT_POWER_LIST = "?c=ucenter&a=td_list";

    public static final int API_GET_CUT_POWER_LIST = 1;
    public static final int API_GET_MAIN_CUT_POWER_LIST = 3;

    // 声明URL静态变量 String 用于获取网址
    public static String url;

    //停电列表
    public static String getCutPowerUrl(String ukey, String pwkey, String page, String limit) {
        url = String.format(ACTION_GET_CUT_POWER_LIST);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        // page and limit are strings and go in without any check. Page 2 with limit 20 yields
        // …a=td_list&ukey=u&pwkey=p&page=2&limit=20.
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey)
                .append("&page=").append(page)
                .append("&limit=").append(limit);
        return urlBuffer.toString();
    }

}

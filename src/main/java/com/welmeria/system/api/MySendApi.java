/*
 * Builds the paged "my sent" list address, appending ukey, pwkey, page and limit after the action.
 */
package com.welmeria.system.api;

public class MySendApi {

    public static final String ACTION_GET_MY_SEND_LIST = "?c=ucenter&a=sc_prolist";

    public static final int API_GET_MY_SEND_LIST = 1;

    // 声明URL静态变量 String 用于获取网址
    public static String url;

    //我的发送
    public static String getMySendUrl(String ukey, String pwkey, String page, String limit) {
        url = String.format(ACTION_GET_MY_SEND_LIST);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        // For page 3 and limit 15, the tail reads &page=3&limit=15 after the credentials. A null
        // argument appears as the text null.
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey)
                .append("&page=").append(page)
                .append("&limit=").append(limit);
        return urlBuffer.toString();
    }

}

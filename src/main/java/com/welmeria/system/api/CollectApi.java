/*
 * Builds the favourites list address, with the user's ukey, pwkey and a site_id as query
 * parameters.
 */
package com.welmeria.system.api;

public class CollectApi {
    public static final String ACTION_GET_COLLECT = "?c=ucenter&a=favorite";

    public static final int API_GET_DEL_COLLECT = 1;
    public static final int API_GET_COLLECT = 2;


    // 声明URL静态变量 String 用于获取网址
    public static String url;

    //请求收藏列表
    public static String getCollectUrl(String ukey, String pwkey, String site_id) {
        url = String.format(ACTION_GET_COLLECT);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        // The tail is &ukey=…&pwkey=…&site_id=… in that order. A null site_id appears as the text
        // null.
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey)
                .append("&site_id=").append(site_id);
        return urlBuffer.toString();
    }

}

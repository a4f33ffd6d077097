/*
 * Builds two addresses. One is a fixed token endpoint for the video platform on an external host.
 * The other is the portal's video monitoring list, with credentials and paging.
 */
package com.welmeria.system.api;

public class EZVideoApi {



    public static final String ACTION_GET_EZ_LIST = "?c=ucenter&a=zhibo_list";


    /**
     * API_EZ and API_GET_EZ_LIST both equal 1.
     */
    public static final int API_EZ = 1;
    public static final int API_GET_EZ_LIST = 1;

    // 声明URL静态变量 String 用于获取网址
    public static String url;

    //海康token
    public static String getEZVideoUrl() {
        // Unlike the other builders, this one uses no action string and leaves the url field
        // untouched.
        StringBuffer urlBuffer = new StringBuffer("https://open.ys7.com/api/lapp/token/get");
        return urlBuffer.toString();
    }

    //视频监控列表
    public static String getEZVideoListUrl(String ukey, String pwkey, String page, String limit) {
        url = String.format(ACTION_GET_EZ_LIST);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey)
                .append("&page=").append(page)
                .append("&limit=").append(limit);
        return urlBuffer.toString();
    }
}

/*
 * Builds the fixed address for the home page advert list. Its action already carries its own id
 * parameter.
 */
package com.welmeria.system.api;

public class HomeApi {

    public static final String ACTION_GET_HOME = "?c=site&a=adlist&id=80";

    public static final int API_GET_HOME_PROMOTION = 3;
    public static final int API_GET_HOME = 4;

    // 声明URL静态变量 String 用于获取网址
    public static String url;

    //首页
    public static String getHomeUrl() {
        // No user keys are appended, so the address is the same on every call.
        url = String.format(ACTION_GET_HOME);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url) ;
        return urlBuffer.toString();
    }

}

/*
 * Builds the request addresses for deleting a delivery address and for the full area list. Each
 * one appends a fixed query string to the portal base path and adds no other parameters.
 */
package com.welmeria.system.api;

public class AddressListApi {
    public static final String ACTION_DELET_ADDRESS = "?controller=ucenter&action=address_del";
    public static final String ACTION_AREA_LIST = "?c=site&a=area_all";

    /**
     * Plain int tags that pair with the two actions. Their values differ from each other here.
     */
    public static final int API_DELET_ADDRESS = 4;
    public static final int API_AREA_LIST = 5;//地区列表

    // 声明URL静态变量 String 用于获取网址
    public static String url;


    //删除收货地址
    public static String getDeletAddressUrl() {
        url = String.format(ACTION_DELET_ADDRESS);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url);
        return urlBuffer.toString();
    }

    //请求地区列表
    public static String getAreaListUrl() {
        url = String.format(ACTION_AREA_LIST);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url);
        return urlBuffer.toString();
    }
}

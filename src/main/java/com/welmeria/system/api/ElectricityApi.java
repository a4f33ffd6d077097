/*
 * Builds the electricity usage query address by appending ukey and pwkey to the fixed watt action.
 */
package com.welmeria.system.api;

public class ElectricityApi {

    public static final String ACTION_GET_ELECTRICITY = "?c=ucenter&a=watt";

    public static final int API_GET_ELECTRICITY = 1;

    // 声明URL静态变量 String 用于获取网址
    public static String url;

    //用电查询
    public static String getElectricityUrl(String ukey, String pwkey) {
        url = String.format(ACTION_GET_ELECTRICITY);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        // The action already supplies the ? separator, so each parameter after it starts with &.
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey);
        return urlBuffer.toString();
    }

}

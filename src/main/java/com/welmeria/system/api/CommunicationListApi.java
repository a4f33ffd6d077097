/*
 * Builds the contacts list address by appending the caller's ukey and pwkey after the action.
 */
package com.welmeria.system.api;

public class CommunicationListApi {

    public static final String ACTION_GET_COMMUNICATION_LIST = "?c=ucenter&a=work_lxr";

    public static final int API_GET_COMMUNICATION_LIST = 1;

    // 声明URL静态变量 String 用于获取网址
    public static String url;

    //通讯录列表
    public static String getCommunicationUrl(String ukey, String pwkey) {
        url = String.format(ACTION_GET_COMMUNICATION_LIST);
        StringBuffer urlBuffer = new StringBuffer("https://portal.example/index.php");
        urlBuffer.append(url)
                .append("&ukey=").append(ukey)
                .append("&pwkey=").append(pwkey);
        return urlBuffer.toString();
    }

}
